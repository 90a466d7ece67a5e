/*
 * Plain holder of the WeChat Pay order parameters, each a public String.
 */
package com.lorvevia.aijia.bean;

/**
 * 微信支付下单参数
 */
public class WxPayInfo {

    public String appid;
    public String partnerid;
    public String prepayid;
    public String noncestr;
    public String timestamp;
    public String sign;
    public String packageValue;
}
