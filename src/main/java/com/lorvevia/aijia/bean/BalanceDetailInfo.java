/*
 * Plain holder; amount is a string, so its sign is part of the text.
 */
package com.lorvevia.aijia.bean;

/**
 * 余额明细的一条：说明、金额（带正负号）、时间
 */
public class BalanceDetailInfo {

    public String remark;
    public String amount;
    public String createTime;
}
