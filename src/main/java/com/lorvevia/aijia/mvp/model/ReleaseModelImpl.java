/*
 * Publishes a community post over HTTP. The request runs on the IO scheduler, and the result is
 * delivered on the Android main thread.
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

public class ReleaseModelImpl implements ReleaseModel{
    @Override
    public Observable<BaseResult<EmptyEntity>> releaseCommunity(String word, String url_set, String latitude, String longitude) {
        // url_set is a single string, so any joining of several URLs must happen before this call.
        return HttpClient.getInstance(0).create(HttpService.class)
                .releaseCommunity(GenerateParam.releaseCommunity(word,url_set,latitude,longitude))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
