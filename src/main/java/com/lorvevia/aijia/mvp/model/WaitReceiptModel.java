/*
 * Declares two order calls keyed by order number: loading the order's details, and publishing the
 * order again, which replies with a ReleaseOrderEntity rather than an empty body.
 */
package com.lorvevia.aijia.mvp.model;

import com.lorvevia.aijia.net.entity.BaseResult;
import com.lorvevia.aijia.net.entity.OrderDetailEntity;
import com.lorvevia.aijia.net.entity.ReleaseOrderEntity;

import io.reactivex.Observable;

public interface WaitReceiptModel {
    /**
     * 根据订单号查看订单详情
     * @param order
     */
    Observable<BaseResult<OrderDetailEntity>> orderDetail(String order);

    /**
     * 再次发布订单
     * @param order
     */
    Observable<BaseResult<ReleaseOrderEntity>> resendOrder(String order);

}
