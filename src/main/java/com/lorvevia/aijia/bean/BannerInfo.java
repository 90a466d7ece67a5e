/*
 * Plain holder of a banner's image address and its Android target address.
 */
package com.lorvevia.aijia.bean;

/**
 * 首页轮播图
 */
public class BannerInfo {

    public String imageUrl;
    public String androidUrl;
}
