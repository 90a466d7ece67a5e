/*
 * Implements MessageModel by turning each call into one HttpService request. GenerateParam builds
 * the parameters from the page and user type, and the service comes from
 * HttpClient.getInstance(0). The returned Observable subscribes on the io scheduler and emits on
 * the Android main thread.
 */
package com.lorvevia.aijia.mvp.model;

import com.lorvevia.aijia.net.GenerateParam;
import com.lorvevia.aijia.net.entity.BaseResult;
import com.lorvevia.aijia.net.entity.ServiceNoticeEntity;
import com.lorvevia.aijia.net.entity.SystemNoticeEntity;
import com.lorvevia.aijia.net.http.HttpClient;
import com.lorvevia.aijia.net.http.HttpService;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class MessageModelImpl implements MessageModel {

    @Override
    public Observable<BaseResult<List<ServiceNoticeEntity>>> serviceNotice(String user_type, String page) {
        // user_type and page are passed through in this order, with no check here.
        return HttpClient.getInstance(0)
                .create(HttpService.class)
                .serviceNotice(GenerateParam.serviceNotice(user_type, page))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<BaseResult<List<SystemNoticeEntity>>> systemNotice(String page) {
        return HttpClient.getInstance(0)
                .create(HttpService.class)
                .systemNotice(GenerateParam.systemNotice(page))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
