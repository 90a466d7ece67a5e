/*
 * Drives phone registration over HTTP. One call requests an SMS code, and the other submits the
 * phone, password and code. Both calls run on the IO scheduler and emit on the Android main
 * thread.
 */
package com.lorvevia.aijia.mvp.model;

import com.lorvevia.aijia.net.GenerateParam;
import com.lorvevia.aijia.net.entity.BaseResult;
import com.lorvevia.aijia.net.entity.EmptyEntity;
import com.lorvevia.aijia.net.entity.RegisterEntity;
import com.lorvevia.aijia.net.http.HttpClient;
import com.lorvevia.aijia.net.http.HttpService;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 注册
 */
public class RegisterModelImpl implements RegisterModel{
    @Override
    public Observable<BaseResult<EmptyEntity>> sendSmsCode(String phone) {
        // The fixed value "register" is passed with the phone, so this call always requests a code
        // under that value.
        return HttpClient.getInstance(0).create(HttpService.class)
                .sendSmsCode(GenerateParam.sendSmsCode(phone, "register"))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<BaseResult<RegisterEntity>> registerFromPhone(String phone, String password, String smsCode) {
        // Nothing here links this call to sendSmsCode; the caller supplies the code, and this
        // class does not check it.
        return HttpClient.getInstance(0).create(HttpService.class)
                .registerFromPhone(GenerateParam.registerFromPhone(phone, password, smsCode))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
