/*
 * Performs third-party login. method and union_json pass through GenerateParam.loginFromThirdParty
 * to HttpService.loginFromThirdParty. The Observable subscribes on the RxJava IO scheduler and
 * emits on the Android main thread, so callers can handle the LoginFromThirdPartyEntity result on
 * the UI thread.
 */
package com.lorvevia.aijia.mvp.model;

import com.lorvevia.aijia.net.GenerateParam;
import com.lorvevia.aijia.net.entity.BaseResult;
import com.lorvevia.aijia.net.entity.LoginFromThirdPartyEntity;
import com.lorvevia.aijia.net.http.HttpClient;
import com.lorvevia.aijia.net.http.HttpService;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class LoginDefaultModelImpl implements LoginDefaultModel {
    @Override
    public Observable<BaseResult<LoginFromThirdPartyEntity>> loginFromThirdParty(String method, String union_json) {
        return HttpClient.getInstance(0).create(HttpService.class).loginFromThirdParty(GenerateParam.loginFromThirdParty(method,union_json))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
