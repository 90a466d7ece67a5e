/*
 * Implements password login and third-party binding. Both build parameters with GenerateParam,
 * call HttpService, subscribe on the IO scheduler and deliver results on the Android main thread.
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

public class LoginModelImpl implements LoginModel {
    /**
     * login uses the loginFromPassword helper and endpoint, not ones named login.
     */
    @Override
    public Observable<BaseResult<LoginFromPasswordEntity>> login(String mobile, String password) {
        return HttpClient.getInstance(0).create(HttpService.class).loginFromPassword(GenerateParam.loginFromPassword(mobile,password))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * The first argument, called token in the interface, is passed first to
     * GenerateParam.bindThirdParty, so only its position matters.
     */
    @Override
    public Observable<BaseResult<EmptyEntity>> bindThirdParty(String user_id, String mobile, String password, String code) {
        return HttpClient.getInstance(0).create(HttpService.class).bindThirdParty(GenerateParam.bindThirdParty(user_id,mobile,password,code))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
