/*
 * Sends feedback by passing both strings to GenerateParam.feedback and calling
 * HttpService.feedback. The Observable subscribes on the IO scheduler and delivers its BaseResult
 * on the Android main thread.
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

public class FeedBackModelImpl implements FeedBackModel {
    /**
     * The HttpService object is created again on every call rather than kept in a field.
     */
    @Override
    public Observable<BaseResult<EmptyEntity>> feedback(String feedback, String type) {
        return HttpClient.getInstance(0).create(HttpService.class).feedback(GenerateParam.feedback(feedback,type))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
