/*
 * Sends the logout request through the shared HTTP service with parameters from GenerateParam,
 * subscribing on io and delivering the result on the Android main thread.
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

public class SystemSettingsModelImpl implements SystemSettingsModel {

    @Override
    public Observable<BaseResult<EmptyEntity>> userLogout() {
        // Nothing local is cleared here; this only returns the request's Observable.
        return HttpClient.getInstance(0).create(HttpService.class)
                .userLogout(GenerateParam.userLogout())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
