/*
 * Contract for order-notice data: a notice detail and its operation, both keyed by target_id, plus
 * order detail keyed by order id.
 */
package com.lorvevia.aijia.mvp.model;

import com.lorvevia.aijia.net.entity.AddOrderServiceNoticeDetailEntity;
import com.lorvevia.aijia.net.entity.BaseResult;
import com.lorvevia.aijia.net.entity.EmptyEntity;
import com.lorvevia.aijia.net.entity.OrderDetailEntity;

import io.reactivex.Observable;

/**
 * ReceivedOrderModelImpl supplies the network-backed version of every call here.
 */
public interface ReceivedOrderModel {
    //添加对订单的服务,通知详情
    Observable<BaseResult<AddOrderServiceNoticeDetailEntity>> addOrderServiceNoticeDetail(String target_id);

    //订单详情
    Observable<BaseResult<OrderDetailEntity>> orderDetail(String order);

    //添加对订单的服务,通知操作
    Observable<BaseResult<EmptyEntity>> addOrderServiceNoticeOperation(String target_id, String type);
}
