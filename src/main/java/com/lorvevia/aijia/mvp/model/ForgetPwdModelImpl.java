/*
 * Implements the SMS steps of password recovery and tags both requests with the literal
 * "forgetPassword". The bind-phone model passes "bindPhone" to the same sendSmsCode helper
 * instead. Results are subscribed on the IO scheduler and observed on the Android main thread.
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

public class ForgetPwdModelImpl implements ForgetPwdModel {

    /**
     * The phone and the tag go to GenerateParam.sendSmsCode, and only the tag is fixed here.
     */
    @Override
    public Observable<BaseResult<EmptyEntity>> sendSmsCode(String phone) {
        return HttpClient.getInstance(0).create(HttpService.class).sendSmsCode(GenerateParam.sendSmsCode(phone,"forgetPassword"))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Passes the same "forgetPassword" tag as sendSmsCode, so both requests carry one tag value.
     */
    @Override
    public Observable<BaseResult<EmptyEntity>> checkSms(String phone, String sms_code) {
        return HttpClient.getInstance(0).create(HttpService.class).checkSms(GenerateParam.checkSms(phone,sms_code,"forgetPassword"))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
