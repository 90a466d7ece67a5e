/*
 * Declares three calls keyed by an order number: confirming that the after-sales case is finished,
 * loading the order's details, and loading the after-sales details.
 */
package com.lorvevia.aijia.mvp.model;

import com.lorvevia.aijia.net.entity.BaseResult;
import com.lorvevia.aijia.net.entity.CustomerServiceDetailEntity;
import com.lorvevia.aijia.net.entity.EmptyEntity;
import com.lorvevia.aijia.net.entity.OrderDetailEntity;

import io.reactivex.Observable;

public interface UserSafeDetailsModel {
    /**
     * 确认完结维权
     * @param order
     */
    Observable<BaseResult<EmptyEntity>> enterCustomerServiceOver(String order);

    /**
     * 根据订单号查询订单信息
     * @param order
     */
    Observable<BaseResult<OrderDetailEntity>> orderDetail(String order);

    /**
     * 查询售后订单的详情
     * @param order
     */
    Observable<BaseResult<CustomerServiceDetailEntity>> customerServiceDetail(String order);
}
