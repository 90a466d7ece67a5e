/*
 * Serializable holder of one service listing: title, description, price and image; first and
 * second category ids with names; address, contact and coordinates; status, sold count and time;
 * the promotion flag; and the publisher's id, avatar and nickname. Every field is a String,
 * numbers and flags included.
 */
package com.lorvevia.aijia.bean;

import java.io.Serializable;

/**
 * 一条服务（发布的服务、服务详情）
 */
public class ServiceDetailInfo implements Serializable {

    public String id;
    public String title;
    public String description;
    public String price;
    public String imageUrl;
    public String firstCategoryId;
    public String firstCategoryName;
    public String secondCategoryId;
    public String secondCategoryName;
    public String address;
    public String contactName;
    public String phoneNumber;
    public String latitude;
    public String longitude;
    public String status;
    public String sold;
    public String createTime;
    public String isPopularize;
    public String userInfoId;
    public String avatarUrl;
    public String nickname;
}
