/*
 * Implements cancellation with two network calls that share one chain: GenerateParam builds the
 * parameters, HttpService sends them, the IO scheduler runs the request and the Android main
 * thread receives the result.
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

public class CancelOrderModelImpl implements CancelOrderModel {
    /**
     * 取消订单理由列表
     */
    @Override
    public Observable<BaseResult<List<CancelReasonEntity>>> cancelReason() {
        // Uses the same CancelReasonEntity type as the adjustment reason list; no caller input is
        // passed to GenerateParam.
        return HttpClient.getInstance(0)
                .create(HttpService.class)
                .cancelReason(GenerateParam.cancelReason())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }


    /**
     * 提交申请取消订单
     *
     * @param id            订单ID
     * @param reason        取消原因
     * @param imgSet            取消照片
     * @param describe          描述
     */
    @Override
    public Observable<BaseResult<EmptyEntity>> submitCancelOrder(String id, String reason, String imgSet, String describe) {
        // The argument order matches GenerateParam.submitCancelOrder: id, reason, images,
        // description; the class keeps no state, so each call is independent.
        return HttpClient.getInstance(0)
                .create(HttpService.class)
                .submitCancelOrder(GenerateParam.submitCancelOrder(id, reason,imgSet, describe))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
