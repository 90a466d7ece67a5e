/*
 * Loads one page of master orders filtered by status through GenerateParam and HttpService,
 * requesting on the IO scheduler and delivering the list on the Android main thread.
 */
package com.lorvevia.aijia.mvp.model;

import com.lorvevia.aijia.net.GenerateParam;
import com.lorvevia.aijia.net.entity.BaseResult;
import com.lorvevia.aijia.net.entity.OrderMasterListEntity;
import com.lorvevia.aijia.net.http.HttpClient;
import com.lorvevia.aijia.net.http.HttpService;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class AllMasterOrderModelImpl implements AllMasterOrderModel {
    @Override
    public Observable<BaseResult<List<OrderMasterListEntity>>> orderMasterList(String page, String status) {
        // page and status are forwarded untouched; no paging state is kept here, so the caller
        // tracks which page comes next.
        return HttpClient.getInstance(0)
                .create(HttpService.class)
                .orderMasterList(GenerateParam.orderMasterList(page, status))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
