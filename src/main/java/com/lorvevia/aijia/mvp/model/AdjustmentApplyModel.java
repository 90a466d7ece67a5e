/*
 * Contract for adjustments: one call loads a list of reasons as CancelReasonEntity items, the
 * other submits an adjustment with order id, reason, photos, description and a start and end time.
 */
package com.lorvevia.aijia.mvp.model;

import com.lorvevia.aijia.net.entity.BaseResult;
import com.lorvevia.aijia.net.entity.CancelReasonEntity;
import com.lorvevia.aijia.net.entity.EmptyEntity;

import io.reactivex.Observable;

import java.util.List;

public interface AdjustmentApplyModel {
   Observable<BaseResult<List<CancelReasonEntity>>> adjustmentReason();
   Observable<BaseResult<EmptyEntity>> submitadjustmentReason(String id, String reason, String imgSet, String describe, String startTime, String endTime);
}
