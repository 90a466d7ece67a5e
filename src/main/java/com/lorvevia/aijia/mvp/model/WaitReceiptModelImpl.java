/*
 * Runs two order requests on the shared HTTP service. Each builds its body with GenerateParam from
 * the order number, subscribes on io and delivers on the Android main thread.
 */
package com.lorvevia.aijia.mvp.model;

import com.lorvevia.aijia.net.GenerateParam;
import com.lorvevia.aijia.net.entity.BaseResult;
import com.lorvevia.aijia.net.entity.OrderDetailEntity;
import com.lorvevia.aijia.net.entity.ReleaseOrderEntity;
import com.lorvevia.aijia.net.http.HttpClient;
import com.lorvevia.aijia.net.http.HttpService;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class WaitReceiptModelImpl implements WaitReceiptModel {
    @Override
    public Observable<BaseResult<OrderDetailEntity>> orderDetail(String order) {
        return HttpClient.getInstance(0).create(HttpService.class)
                .orderDetail(GenerateParam.orderDetail(order))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<BaseResult<ReleaseOrderEntity>> resendOrder(String order) {
        // No state is kept here between calls, so each call to resendOrder builds a new request
        // from GenerateParam.resendOrder.
        return HttpClient.getInstance(0).create(HttpService.class)
                .resendOrder(GenerateParam.resendOrder(order))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
