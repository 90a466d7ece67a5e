/*
 * Network model for a worker's order screen: it fetches untreated order messages using the
 * caller's coordinates, and it sends the order id for the enterMasterWorkerToDoor call. Each
 * method builds its parameters with GenerateParam and sends them through HttpService. The request
 * runs on the IO scheduler once subscribed, and the result is delivered on the Android main
 * thread.
 */
package com.lorvevia.aijia.mvp.model;

import com.lorvevia.aijia.net.GenerateParam;
import com.lorvevia.aijia.net.entity.BaseResult;
import com.lorvevia.aijia.net.entity.EmptyEntity;
import com.lorvevia.aijia.net.entity.OrderMessageUntreatedEntity;
import com.lorvevia.aijia.net.http.HttpClient;
import com.lorvevia.aijia.net.http.HttpService;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class ReceiptMasterModelImpl implements ReceiptMasterModel{
    @Override
    public Observable<BaseResult<OrderMessageUntreatedEntity>> orderMessageUntreated(String order, String latitude, String longitude) {
        // Latitude and longitude go through as strings, unchanged, in the order GenerateParam
        // expects them.
        return HttpClient.getInstance(0).create(HttpService.class)
                .orderMessageUntreated(GenerateParam.orderMessageUntreated(order,latitude,longitude))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<BaseResult<EmptyEntity>> enterMasterWorkerToDoor(String order) {
        // Only the order id is sent, and the result carries an EmptyEntity.
        return HttpClient.getInstance(0).create(HttpService.class)
                .enterMasterWorkerToDoor(GenerateParam.enterMasterWorkerToDoor(order))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
