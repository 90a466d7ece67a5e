/*
 * Logs in by phone number: one call asks the server to send an SMS code, the other submits that
 * code. Each call builds its parameters with GenerateParam and sends them through the HttpService
 * from HttpClient.getInstance(0). The request runs on the IO scheduler and the result is delivered
 * on the Android main thread.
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

public class LoginPhoneModelImpl implements LoginPhoneModel {

    @Override
    public Observable<BaseResult<EmptyEntity>> sendSmsCode(String phone) {
        // The second argument is fixed to "login", so this class only requests codes for the login
        // flow.
        return HttpClient.getInstance(0).create(HttpService.class).sendSmsCode(GenerateParam.sendSmsCode(phone,
                "login")).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<BaseResult<LoginFromPasswordEntity>> login(String phone, String sms_code,
                                                                       String recommend_phone) {

        // The phone, SMS code and recommend_phone go to the loginFromPassword endpoint, using
        // parameters built by loginFromPasswordForPhone.
        return HttpClient.getInstance(0).create(HttpService.class).loginFromPassword(GenerateParam.loginFromPasswordForPhone(
                phone, sms_code, recommend_phone)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
