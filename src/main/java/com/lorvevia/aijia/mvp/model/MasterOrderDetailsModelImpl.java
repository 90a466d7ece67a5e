/*
 * Implements MasterOrderDetailsModel. Each method builds parameters with GenerateParam, sends them
 * through the HttpService from HttpClient.getInstance(0), and returns an Observable that
 * subscribes on the IO scheduler and emits on the Android main thread.
 */
package com.lorvevia.aijia.mvp.model;

import com.lorvevia.aijia.net.GenerateParam;
import com.lorvevia.aijia.net.entity.BaseResult;
import com.lorvevia.aijia.net.entity.EmptyEntity;
import com.lorvevia.aijia.net.entity.MasterGetOrderDetailsEntity;
import com.lorvevia.aijia.net.http.HttpClient;
import com.lorvevia.aijia.net.http.HttpService;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class MasterOrderDetailsModelImpl implements MasterOrderDetailsModel {

    @Override
    public Observable<BaseResult<MasterGetOrderDetailsEntity>> masterGetOrderDetails(String order) {
        return HttpClient.getInstance(0).create(HttpService.class).masterGetOrderDetails(GenerateParam.masterGetOrderDetails(order)).
                subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<BaseResult<EmptyEntity>> orderReport(String order, String img_set, String message,
                                                           String increase_demand, String demand, String count_price) {
        // The six arguments go to GenerateParam.orderReport in the order they arrive. Because all
        // are strings, a call with the values in the wrong order would compile and send the wrong
        // values.
        return HttpClient.getInstance(0).create(HttpService.class).orderReport(GenerateParam.orderReport(order,
                img_set, message, increase_demand, demand, count_price)).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

}
