/*
 * Implements MasterWalletModel with two requests. Each is built by GenerateParam, sent through the
 * HttpService from HttpClient.getInstance(0), subscribed on the IO scheduler and observed on the
 * Android main thread.
 */
package com.lorvevia.aijia.mvp.model;

import com.lorvevia.aijia.net.GenerateParam;
import com.lorvevia.aijia.net.entity.BaseResult;
import com.lorvevia.aijia.net.entity.MasterAmountEntity;
import com.lorvevia.aijia.net.entity.MasterTradeHistoryEntity;
import com.lorvevia.aijia.net.http.HttpClient;
import com.lorvevia.aijia.net.http.HttpService;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class MasterWalletModelImpl implements MasterWalletModel {

    @Override
    public Observable<BaseResult<MasterAmountEntity>> masterAmount() {
        // masterAmount takes no arguments but still goes through GenerateParam.masterAmount(), so
        // the request gets whatever parameters that builder adds.
        return HttpClient.getInstance(0).create(HttpService.class).masterAmount(GenerateParam.masterAmount()).
                subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<BaseResult<List<MasterTradeHistoryEntity>>> masterTradeHistory(String trade_type, String page) {
        return HttpClient.getInstance(0).create(HttpService.class).masterTradeHistory(GenerateParam.masterTradeHistory(
                trade_type, page)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
