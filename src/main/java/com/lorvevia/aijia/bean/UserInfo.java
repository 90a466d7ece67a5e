/*
 * Plain holder of the user's profile, verification and WeChat binding states, all strings;
 * UserSession stores one of these as the login.
 */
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
    /** 登录 token：只在本人的登录、用户信息应答里有，请求时放在请求头 token */
    public String token;
}
