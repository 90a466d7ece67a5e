/*
 * Server reply whose data field holds a single OrderDetailInfo object.
 */
package com.lorvevia.aijia.response;

import com.lorvevia.aijia.bean.OrderDetailInfo;

public class OrderDetailResponse extends  BaseResponse {
    public OrderDetailInfo data;
}
