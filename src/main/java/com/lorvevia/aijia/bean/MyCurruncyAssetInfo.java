/*
 * Plain holder of one reward record: remark, amount and time, all strings.
 */
package com.lorvevia.aijia.bean;

/**
 * 奖励记录的一条：说明、金额、时间
 */
public class MyCurruncyAssetInfo {

    public String remark;
    public String amount;
    public String createTime;
}
