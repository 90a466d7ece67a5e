/*
 * Holds the details of one community post as read-only values. Nothing in the class assigns its
 * private fields, so their values can only come from reflection-based population such as a JSON
 * mapper. Any field left unfilled keeps its Java default.
 */
package com.lorvevia.aijia.net.entity;

public class CommunityDetailEntity {

    private String avatar_img;
    private String comment_count;
    private String create_time;
    /**
     * This is the only int field here. A payload without this key leaves it at 0 rather than null,
     * so a missing key and an explicit 0 look the same.
     */
    private int is_follow_master;
    private String like_count;
    private String nickname;
    private String retransmission_count;
    private String url_set;
    private String user_id;
    private String word;

    public String getAvatar_img() {
        return avatar_img;
    }

    public String getComment_count() {
        return comment_count;
    }

    public String getCreate_time() {
        return create_time;
    }

    public int getIs_follow_master() {
        return is_follow_master;
    }

    public String getLike_count() {
        return like_count;
    }

    public String getNickname() {
        return nickname;
    }

    public String getRetransmission_count() {
        return retransmission_count;
    }

    public String getUrl_set() {
        return url_set;
    }

    public String getUser_id() {
        return user_id;
    }

    public String getWord() {
        return word;
    }
}
