/*
 * Plain holder of one order: number, status and payment, contact name, phone and address, the
 * seller's id and profile, the ordered service and amounts, remark and time, every field a String
 * with no behavior.
 */
package com.lorvevia.aijia.bean;

/**
 * 订单
 */
public class OrderDetailInfo {

    public String orderNumber;
    public String status;
    public String payment;
    public String sellerUserId;
    public String receivingAddress;
    public String contactName;
    public String phoneNumber;
    public String avatarUrl;
    public String nickname;
    public String serviceImageUrl;
    public String serviceTitle;
    public String servicePrice;
    public String amount;
    public String remark;
    public String createTime;
}
