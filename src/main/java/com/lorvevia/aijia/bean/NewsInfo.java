/*
 * Plain holder of an article's title and resource address.
 */
package com.lorvevia.aijia.bean;

/**
 * 学院资源（文章）
 */
public class NewsInfo {

    public String title;
    public String resourceUrl;
}
