/*
 * Contract for complaints: one call loads the complaint reasons as CancelReasonEntity items, the
 * other submits an order with a reason, photos and a description.
 */
package com.lorvevia.aijia.mvp.model;

import com.lorvevia.aijia.net.entity.BaseResult;
import com.lorvevia.aijia.net.entity.CancelReasonEntity;
import com.lorvevia.aijia.net.entity.EmptyEntity;

import io.reactivex.Observable;

import java.util.List;

public interface ComplaintModel {

    Observable<BaseResult<List<CancelReasonEntity>>> complaintsReason();

    Observable<BaseResult<EmptyEntity>> submitComplaintsReason(String order,String reason, String img_set, String describe) ;
}
