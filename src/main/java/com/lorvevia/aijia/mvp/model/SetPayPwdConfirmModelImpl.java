/*
 * Submits the payment password through the shared HTTP service, building the request body with
 * GenerateParam and returning an Observable that does background work and delivers on the main
 * thread.
 */
package com.lorvevia.aijia.mvp.model;

import com.lorvevia.aijia.net.GenerateParam;
import com.lorvevia.aijia.net.entity.BaseResult;
import com.lorvevia.aijia.net.entity.EmptyEntity;
import com.lorvevia.aijia.net.http.HttpClient;
import com.lorvevia.aijia.net.http.HttpService;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class SetPayPwdConfirmModelImpl implements SetPayPwdConfirmModel {

    @Override
    public Observable<BaseResult<EmptyEntity>> setPayPassword(String withdrawals_password) {
        // subscribeOn puts the subscription on the io scheduler and observeOn delivers results on
        // the Android main thread, so subscribers may update views directly.
        return HttpClient.getInstance(0).
                create(HttpService.class).
                setPayPassword(GenerateParam.setPayPassword(withdrawals_password)).
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread());
    }
}
