/*
 * Server reply whose data field holds a list of BalanceDetailInfo entries.
 */
package com.lorvevia.aijia.response;

import com.lorvevia.aijia.bean.BalanceDetailInfo;

import java.util.List;

public class BalanceDetailListResponse extends BaseResponse {
    public List<BalanceDetailInfo> data;
}
