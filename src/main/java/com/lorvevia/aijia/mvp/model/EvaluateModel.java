/*
 * Declares the evaluation model: fetching evaluation types and submitting an evaluation, each
 * returned as an Observable of BaseResult.
 */
package com.lorvevia.aijia.mvp.model;

import com.lorvevia.aijia.net.entity.BaseResult;
import com.lorvevia.aijia.net.entity.CancelReasonEntity;
import com.lorvevia.aijia.net.entity.EmptyEntity;

import io.reactivex.Observable;

import java.util.List;

public interface EvaluateModel {

    Observable<BaseResult<List<CancelReasonEntity>>> evaluationType();
    /**
     * All seven arguments are Strings, and the implementation passes them on in this order.
     */
    Observable<BaseResult<EmptyEntity>> evaluation(String order, String tag, String word, String img_set,
                                                   String attitude, String quality, String to_door_time);
}
