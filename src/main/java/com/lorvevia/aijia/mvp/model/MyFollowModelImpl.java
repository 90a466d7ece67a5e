/*
 * Implements MyFollowModel with one network request per method. Each request is built from
 * GenerateParam and sent via the HttpService from HttpClient.getInstance(0). Results are delivered
 * on the Android main thread after subscribing on the io scheduler.
 */
package com.lorvevia.aijia.mvp.model;

import com.lorvevia.aijia.net.GenerateParam;
import com.lorvevia.aijia.net.entity.BaseResult;
import com.lorvevia.aijia.net.entity.EmptyEntity;
import com.lorvevia.aijia.net.entity.MyFollowListEntity;
import com.lorvevia.aijia.net.http.HttpClient;
import com.lorvevia.aijia.net.http.HttpService;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class MyFollowModelImpl implements MyFollowModel {

    /**
     * follow returns only an EmptyEntity, so the outcome is read from the BaseResult wrapper.
     */
    @Override
    public Observable<BaseResult<EmptyEntity>> follow(String target_user_id) {
        return HttpClient.getInstance(0)
                .create(HttpService.class)
                .follow(GenerateParam.follow(target_user_id))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<BaseResult<List<MyFollowListEntity>>> myFollowList(String page) {
        return HttpClient.getInstance(0)
                .create(HttpService.class)
                .myFollowList(GenerateParam.myFollowList(page))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }


}
