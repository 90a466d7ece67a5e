/*
 * Holds app-wide mutable static settings: the server address read once from system property
 * aijia.server, a WeChat pay purpose flag, and a fixed version string.
 */
package com.lorvevia.aijia;

/**
 * 全局配置
 */
public class Config {

    /**
     * 服务器地址：设置项 aijia.server（系统属性），默认本机
     */
    public static String SERVER_URL = System.getProperty("aijia.server", "http://127.0.0.1:8765/");

    /**
     * 微信支付的用途（支付回调据此区分）
     */
    public static int WX_PAY_TYPE = 0;

    public static String getVersion() {
        return "1.0.0";
    }
}
