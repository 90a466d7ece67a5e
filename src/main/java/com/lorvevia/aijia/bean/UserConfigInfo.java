/*
 * Plain holder of one configuration value, kept as a string.
 */
package com.lorvevia.aijia.bean;

/**
 * 用户配置项（提现手续费等）
 */
public class UserConfigInfo {

    public String value;
}
