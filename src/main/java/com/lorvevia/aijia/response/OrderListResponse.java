/*
 * Server reply whose data field holds a list of OrderDetailInfo entries.
 */
package com.lorvevia.aijia.response;

import com.lorvevia.aijia.bean.OrderDetailInfo;

import java.util.List;

public class OrderListResponse extends  BaseResponse {
    public List<OrderDetailInfo> data;
}
