package com.lorvevia.aijia.bean;

/**
 * 登录的用户
 */
public class UserInfo {

    public String id;
    public String nickname;
    public String avatarUrl;
    public String userCode;
    public String sexCode;
    public String authenticationStatus;
    public String phoneNumber;
    public String wechatStatus;
}
