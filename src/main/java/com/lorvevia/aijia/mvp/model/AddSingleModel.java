/*
 * Contract with two calls keyed by target_id: one fetches an AddOrderServiceNoticeDetailEntity,
 * the other submits an operation with a type and returns an empty payload.
 */
package com.lorvevia.aijia.mvp.model;

import com.lorvevia.aijia.net.entity.AddOrderServiceNoticeDetailEntity;
import com.lorvevia.aijia.net.entity.BaseResult;
import com.lorvevia.aijia.net.entity.EmptyEntity;

import io.reactivex.Observable;

public interface AddSingleModel {

    Observable<BaseResult<AddOrderServiceNoticeDetailEntity>> addOrderServiceNoticeDetail(String target_id);

    Observable<BaseResult<EmptyEntity>> addOrderServiceNoticeOperation(String target_id,String type);
}
