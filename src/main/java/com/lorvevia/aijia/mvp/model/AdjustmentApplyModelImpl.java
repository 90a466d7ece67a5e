/*
 * Backs the adjustment flow with two network calls: one reads the reason list, using the same
 * CancelReasonEntity type as the cancellation reasons, and one posts the filled-in adjustment.
 * Both build parameters through GenerateParam, call HttpService from HttpClient.getInstance(0),
 * run the request on the IO scheduler and deliver on the Android main thread.
 */
package com.lorvevia.aijia.mvp.model;

import com.lorvevia.aijia.net.GenerateParam;
import com.lorvevia.aijia.net.entity.BaseResult;
import com.lorvevia.aijia.net.entity.CancelReasonEntity;
import com.lorvevia.aijia.net.entity.EmptyEntity;
import com.lorvevia.aijia.net.http.HttpClient;
import com.lorvevia.aijia.net.http.HttpService;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class AdjustmentApplyModelImpl implements AdjustmentApplyModel {
    /**
     * 调整原因列表
     */
    @Override
    public Observable<BaseResult<List<CancelReasonEntity>>> adjustmentReason() {
        // GenerateParam.adjustmentReason takes no arguments here, so nothing from the caller
        // shapes this request.
        return HttpClient.getInstance(0)
                .create(HttpService.class)
                .adjustmentReason(GenerateParam.adjustmentReason())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }


    /**
     * 提交调整申请
     *
     * @param id         订单ID
     * @param reason     调整原因
     * @param imgSet     照片
     * @param describe   描述
     * @param start_time 开始时间
     * @param end_time   结束时间
     */
    @Override
    public Observable<BaseResult<EmptyEntity>> submitadjustmentReason(String id, String reason, String imgSet,
                                                                      String describe, String start_time, String end_time) {
        // Arguments go to GenerateParam in the interface's order (id, reason, images, description,
        // start, end); since all six are strings, reordering them would still compile but send the
        // wrong fields.
        return HttpClient.getInstance(0)
                .create(HttpService.class)
                .submitadjustmentReason(GenerateParam.submitadjustmentReason(id,
                        reason, imgSet, describe, start_time, end_time))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
