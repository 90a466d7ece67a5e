/*
 * Holds one followed user's avatar, nickname, phone and target_user_id as read-only strings, each
 * null when its key is absent.
 */
package com.lorvevia.aijia.net.entity;

public class MyFollowListEntity {

    private String avatar_img;
    private String nickname;
    private String phone;
    private String target_user_id;

    public String getAvatar_img() {
        return avatar_img;
    }

    public String getNickname() {
        return nickname;
    }

    public String getPhone() {
        return phone;
    }

    public String getTarget_user_id() {
        return target_user_id;
    }
}
