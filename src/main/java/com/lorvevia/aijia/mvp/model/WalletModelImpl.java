/*
 * Reads the wallet balance and paged trade history through the shared HTTP service. Each method
 * builds its request with GenerateParam and returns an Observable subscribed on io and observed on
 * the Android main thread. No state is shared between the two.
 */
package com.lorvevia.aijia.mvp.model;

import com.lorvevia.aijia.net.GenerateParam;
import com.lorvevia.aijia.net.entity.BaseResult;
import com.lorvevia.aijia.net.entity.GetBalanceEntity;
import com.lorvevia.aijia.net.entity.UserTradeHistoryEntity;
import com.lorvevia.aijia.net.http.HttpClient;
import com.lorvevia.aijia.net.http.HttpService;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class WalletModelImpl implements WalletModel {

    @Override
    public Observable<BaseResult<GetBalanceEntity>> getUserBalance() {
        // Takes no arguments; GenerateParam.getUserBalance alone supplies the request body.
        return HttpClient.getInstance(0).create(HttpService.class)
                .getUserBalance(GenerateParam.getUserBalance())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<BaseResult<List<UserTradeHistoryEntity>>> userTradeHistory(String page) {
        // Each page is a separate request, so combining pages into one list is left to the caller.
        return HttpClient.getInstance(0).create(HttpService.class)
                .userTradeHistory(GenerateParam.userTradeHistory(page))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
