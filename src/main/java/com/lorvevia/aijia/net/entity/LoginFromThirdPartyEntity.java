package com.lorvevia.aijia.net.entity;

/**
 * 第三方登录的结果，与手机号/密码登录相同
 */
public class LoginFromThirdPartyEntity extends LoginFromPasswordEntity {
}
