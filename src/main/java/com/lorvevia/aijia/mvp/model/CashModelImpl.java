/*
 * Implements balance lookup and withdrawal requests by building parameters with GenerateParam and
 * sending them through the HttpService proxy, running each request on the IO scheduler and
 * delivering results on the Android main thread.
 */
package com.lorvevia.aijia.mvp.model;

import com.lorvevia.aijia.net.GenerateParam;
import com.lorvevia.aijia.net.entity.BaseResult;
import com.lorvevia.aijia.net.entity.EmptyEntity;
import com.lorvevia.aijia.net.entity.GetBalanceEntity;
import com.lorvevia.aijia.net.http.HttpClient;
import com.lorvevia.aijia.net.http.HttpService;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class CashModelImpl  implements CashModel{


    @Override
    public Observable<BaseResult<GetBalanceEntity>> getUserBalance() {
        // Takes no input; the balance comes back as a GetBalanceEntity inside BaseResult.
        return HttpClient.getInstance(0)
                .create(HttpService.class)
                .getUserBalance(GenerateParam.getUserBalance())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<BaseResult<EmptyEntity>> OrderForUserWithdrawals(String payType, String payAccount,
                                                                       String cashMoney, String cashPwd) {
        // The four strings, the cash password among them, go to GenerateParam unchanged; the
        // amount is not checked here, so an empty or malformed value is sent as given.
        return HttpClient.getInstance(0)
                .create(HttpService.class)
                .OrderForUserWithdrawals(GenerateParam.OrderForUserWithdrawals(payType,payAccount,cashMoney,cashPwd))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
