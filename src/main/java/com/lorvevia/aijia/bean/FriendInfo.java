/*
 * Plain holder of an invited friend's avatar, nickname and creation time.
 */
package com.lorvevia.aijia.bean;

/**
 * 邀请来的好友
 */
public class FriendInfo {

    public String avatarUrl;
    public String nickname;
    public String createTime;
}
