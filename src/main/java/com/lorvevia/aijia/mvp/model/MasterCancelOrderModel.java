/*
 * Declares the cancel-order calls: read an order, read a cancel notice by its target id or by its
 * order, and send an operation on a notice.
 */
package com.lorvevia.aijia.mvp.model;

import com.lorvevia.aijia.net.entity.BaseResult;
import com.lorvevia.aijia.net.entity.CancelOrderServiceNoticeDetailEntity;
import com.lorvevia.aijia.net.entity.EmptyEntity;
import com.lorvevia.aijia.net.entity.OrderDetailEntity;

import io.reactivex.Observable;

public interface MasterCancelOrderModel {

    Observable<BaseResult<OrderDetailEntity>> orderDetail(String order);

    Observable<BaseResult<CancelOrderServiceNoticeDetailEntity>> cancelOrderServiceNoticeDetail(String target_id);

    Observable<BaseResult<CancelOrderServiceNoticeDetailEntity>> cancelWithOrderServiceNoticeDetail(String order);

    /**
     * type and message are passed on unchanged, so the values they accept are set by GenerateParam
     * and the server, not by this interface.
     */
    Observable<BaseResult<EmptyEntity>> cancelOrderServiceNoticeOperation(String target_id, String type, String message);

}
