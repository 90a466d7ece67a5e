/*
 * Plain holder of the user agreement, help center and privacy policy page addresses.
 */
package com.lorvevia.aijia.bean;

/**
 * H5 页面地址
 */
public class H5UrlInfo {

    public String userProtocolUrl;
    public String helpCenterUrl;
    public String privacyPolicyUrl;
}
