/*
 * Implements OrderUserModel: each method builds parameters with GenerateParam and calls the
 * matching HttpService request from HttpClient.getInstance(0). Each returns an Observable that
 * subscribes on the io scheduler and emits on the Android main thread.
 */
package com.lorvevia.aijia.mvp.model;

import com.lorvevia.aijia.net.GenerateParam;
import com.lorvevia.aijia.net.entity.BaseResult;
import com.lorvevia.aijia.net.entity.NoticeRedEntity;
import com.lorvevia.aijia.net.entity.OrderListEntity;
import com.lorvevia.aijia.net.http.HttpClient;
import com.lorvevia.aijia.net.http.HttpService;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class OrderUserModelImpl implements OrderUserModel {

    @Override
    public Observable<BaseResult<NoticeRedEntity>> noticeRed() {
        return HttpClient.getInstance(0)
                .create(HttpService.class)
                .noticeRed(GenerateParam.noticeRed())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<BaseResult<List<OrderListEntity>>> orderList(String page, String status) {
        // page and status are forwarded as strings in that order, with no check here.
        return HttpClient.getInstance(0)
                .create(HttpService.class)
                .orderList(GenerateParam.orderList(page, status))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
