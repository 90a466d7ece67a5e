/*
 * Contract for cancelling an order: one call fetches the cancellation reasons, the other submits
 * an order id with a reason, photos and a description.
 */
package com.lorvevia.aijia.mvp.model;

import com.lorvevia.aijia.net.entity.BaseResult;
import com.lorvevia.aijia.net.entity.CancelReasonEntity;
import com.lorvevia.aijia.net.entity.EmptyEntity;

import io.reactivex.Observable;

import java.util.List;

public interface CancelOrderModel {

    Observable<BaseResult<List<CancelReasonEntity>>> cancelReason();

    Observable<BaseResult<EmptyEntity>> submitCancelOrder(String id,String reason,String imgSet,String describe);
}
