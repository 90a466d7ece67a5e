/*
 * Implements ReceivedOrderModel with three HTTP calls. Each call wraps its arguments with the
 * matching GenerateParam builder and sends them through HttpService. It returns an Observable that
 * does the work on the IO scheduler and emits on the Android main thread. The methods share no
 * state, so they can be called in any order.
 */
package com.lorvevia.aijia.mvp.model;

import com.lorvevia.aijia.net.GenerateParam;
import com.lorvevia.aijia.net.entity.AddOrderServiceNoticeDetailEntity;
import com.lorvevia.aijia.net.entity.BaseResult;
import com.lorvevia.aijia.net.entity.EmptyEntity;
import com.lorvevia.aijia.net.entity.OrderDetailEntity;
import com.lorvevia.aijia.net.http.HttpClient;
import com.lorvevia.aijia.net.http.HttpService;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class ReceivedOrderModelImpl implements ReceivedOrderModel{
    @Override
    public Observable<BaseResult<AddOrderServiceNoticeDetailEntity>> addOrderServiceNoticeDetail(String target_id) {
        // Takes the same target_id as the operation call below, but nothing in this class ties the
        // two calls together.
        return HttpClient.getInstance(0).create(HttpService.class).addOrderServiceNoticeDetail(GenerateParam.addOrderServiceNoticeDetail(target_id))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<BaseResult<OrderDetailEntity>> orderDetail(String order) {
        return HttpClient.getInstance(0).create(HttpService.class)
                .orderDetail(GenerateParam.orderDetail(order))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<BaseResult<EmptyEntity>> addOrderServiceNoticeOperation(String target_id, String type) {
        // type goes straight to GenerateParam, and its allowed values are not checked here.
        return HttpClient.getInstance(0).create(HttpService.class).addOrderServiceNoticeOperation(GenerateParam.addOrderServiceNoticeOperation(target_id,type))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
