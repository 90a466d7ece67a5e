/*
 * Implements phone binding with two requests, each scheduled on the RxJava IO scheduler and
 * observed on the Android main thread. The bind call returns a LoginFromPasswordEntity, the same
 * type that password login yields.
 */
package com.lorvevia.aijia.mvp.model;

import com.lorvevia.aijia.net.GenerateParam;
import com.lorvevia.aijia.net.entity.BaseResult;
import com.lorvevia.aijia.net.entity.EmptyEntity;
import com.lorvevia.aijia.net.entity.LoginFromPasswordEntity;
import com.lorvevia.aijia.net.http.HttpClient;
import com.lorvevia.aijia.net.http.HttpService;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class LoginBindPhoneModelImpl implements LoginBindPhoneModel {
    /**
     * Tags the SMS request with the literal "bindPhone", while the password-recovery model passes
     * "forgetPassword" to the same helper.
     */
    @Override
    public Observable<BaseResult<EmptyEntity>> sendSmsCode(String mobile) {
        return HttpClient.getInstance(0).create(HttpService.class).sendSmsCode(GenerateParam.sendSmsCode(mobile, "bindPhone"))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * All four strings go to GenerateParam.bindPhone in declared order.
     */
    @Override
    public Observable<BaseResult<LoginFromPasswordEntity>> bindPhone(String user_id, String sms_code, String method, String union_json) {
        return HttpClient.getInstance(0).create(HttpService.class).bindPhone(GenerateParam.bindPhone(user_id,sms_code,method,union_json))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
