/*
 * Turns each check-in call into a request on the shared HTTP service. Each method passes its
 * arguments to the matching GenerateParam builder. It then applies the io scheduler for the
 * subscription and the Android main thread for delivery. No method keeps state between calls.
 */
package com.lorvevia.aijia.mvp.model;

import com.lorvevia.aijia.net.GenerateParam;
import com.lorvevia.aijia.net.entity.BaseResult;
import com.lorvevia.aijia.net.entity.EmptyEntity;
import com.lorvevia.aijia.net.entity.SignRecordEntity;
import com.lorvevia.aijia.net.entity.SignRuleEntity;
import com.lorvevia.aijia.net.http.HttpClient;
import com.lorvevia.aijia.net.http.HttpService;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class SignModelImpl implements SignModel {
    @Override
    public Observable<BaseResult<EmptyEntity>> sign(String type) {
        // type is forwarded unchanged, with no check made here.
        return HttpClient.getInstance(0).create(HttpService.class)
                .sign(GenerateParam.sign(type))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<BaseResult<SignRuleEntity>> signRule() {
        return HttpClient.getInstance(0).create(HttpService.class)
                .signRule(GenerateParam.signRule())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<BaseResult<SignRecordEntity>> signRecord(String type, String date) {
        // type and date are forwarded as strings exactly as given, so the caller decides their
        // format.
        return HttpClient.getInstance(0).create(HttpService.class)
                .signRecord(GenerateParam.signRecord(type,date))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
