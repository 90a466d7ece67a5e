package com.lorvevia.aijia.mvp.model;

import com.lorvevia.aijia.net.entity.BaseResult;
import com.lorvevia.aijia.net.entity.OrderDetailEntity;

import io.reactivex.Observable;

/**
 * 收获
 */
public interface ReceiptUserModel {
    //订单详情
    Observable<BaseResult<OrderDetailEntity>> orderDetail(String order);
}
