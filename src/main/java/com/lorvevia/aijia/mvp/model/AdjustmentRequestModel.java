/*
 * Contract for a time-change flow on an order: load the order detail by id, load the change-time
 * notice detail by target id, and answer that notice with a types value and a message.
 */
package com.lorvevia.aijia.mvp.model;

import com.lorvevia.aijia.net.entity.BaseResult;
import com.lorvevia.aijia.net.entity.ChangeTimeOrderServiceNoticeDetailEntity;
import com.lorvevia.aijia.net.entity.EmptyEntity;
import com.lorvevia.aijia.net.entity.OrderDetailEntity;

import io.reactivex.Observable;

public interface AdjustmentRequestModel {
    Observable<BaseResult<OrderDetailEntity>> orderDetail(String id);

    Observable<BaseResult<ChangeTimeOrderServiceNoticeDetailEntity>> changeTimeOrderServiceNoticeDetail(String target_id);

    Observable<BaseResult<EmptyEntity>> changeTimeOrderServiceNoticeOperation(String target_id, String types, String message);
}
