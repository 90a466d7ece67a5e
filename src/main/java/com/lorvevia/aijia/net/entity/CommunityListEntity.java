/*
 * Carries one entry of a community list. Each field is read through a getter and is never set
 * inside the class, so values come only from reflective population.
 */
package com.lorvevia.aijia.net.entity;

public class CommunityListEntity {

    private String avatar_img;
    private String create_time;
    private String id;
    private String nickname;
    /**
     * reply_user and reply_user_id are separate strings, and a missing key leaves each one null
     * independently of the other.
     */
    private String reply_user;
    private String reply_user_id;
    private String user_id;
    private String word;

    public String getAvatar_img() {
        return avatar_img;
    }

    public String getCreate_time() {
        return create_time;
    }

    public String getId() {
        return id;
    }

    public String getNickname() {
        return nickname;
    }

    public String getReply_user() {
        return reply_user;
    }

    public String getReply_user_id() {
        return reply_user_id;
    }

    public String getUser_id() {
        return user_id;
    }

    public String getWord() {
        return word;
    }
}
