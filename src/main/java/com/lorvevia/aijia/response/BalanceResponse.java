/*
 * Server reply whose data field holds a single BalanceInfo object.
 */
package com.lorvevia.aijia.response;

import com.lorvevia.aijia.bean.BalanceInfo;

public class BalanceResponse extends BaseResponse {
    public BalanceInfo data;
}
