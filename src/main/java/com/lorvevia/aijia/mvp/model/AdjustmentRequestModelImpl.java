/*
 * Implements the three calls with one pipeline: GenerateParam builds the parameters, the
 * HttpService proxy from HttpClient.getInstance(0) sends them, subscribeOn(Schedulers.io()) moves
 * the request off the main thread and observeOn(AndroidSchedulers.mainThread()) returns results
 * there. The class keeps no fields, so the calls carry nothing from one to the next.
 */
package com.lorvevia.aijia.mvp.model;

import com.lorvevia.aijia.net.GenerateParam;
import com.lorvevia.aijia.net.entity.BaseResult;
import com.lorvevia.aijia.net.entity.ChangeTimeOrderServiceNoticeDetailEntity;
import com.lorvevia.aijia.net.entity.EmptyEntity;
import com.lorvevia.aijia.net.entity.OrderDetailEntity;
import com.lorvevia.aijia.net.http.HttpClient;
import com.lorvevia.aijia.net.http.HttpService;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class AdjustmentRequestModelImpl implements AdjustmentRequestModel {
    /**
     * 订单详情
     *
     * @param id 订单ID
     */
    @Override
    public Observable<BaseResult<OrderDetailEntity>> orderDetail(String id) {
        // The BaseResult is passed on without being inspected, so any status handling falls to the
        // subscriber.
        return HttpClient.getInstance(0)
                .create(HttpService.class)
                .orderDetail(GenerateParam.orderDetail(id))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }



    @Override
    public Observable<BaseResult<ChangeTimeOrderServiceNoticeDetailEntity>> changeTimeOrderServiceNoticeDetail(String id) {
        // The incoming id is handed to GenerateParam as the notice target and is not changed here.
        return HttpClient.getInstance(0)
                .create(HttpService.class)
                .changeTimeOrderServiceNoticeDetail(GenerateParam.changeTimeOrderServiceNoticeDetail(id))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<BaseResult<EmptyEntity>> changeTimeOrderServiceNoticeOperation(String id, String types, String message) {
        // types and message follow the id in GenerateParam's argument order; as all three are
        // strings, swapping them would compile and send wrong fields.
        return HttpClient.getInstance(0)
                .create(HttpService.class)
                .changeTimeOrderServiceNoticeOperation(GenerateParam.changeTimeOrderServiceNoticeOperation(id,types,message))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }



}
