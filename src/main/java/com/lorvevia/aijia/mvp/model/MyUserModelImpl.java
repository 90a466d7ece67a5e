/*
 * Implements MyUserModel with three independent requests. Each is built by GenerateParam, sent
 * through the HttpService from HttpClient.getInstance(0), subscribed on the io scheduler and
 * delivered on the Android main thread. recommend and saveBackgroundImg are built the same way as
 * in MyMasterModelImpl. baseInfo differs by calling baseInfo rather than masterBaseInfo and
 * yielding a BaseInfoEntity.
 */
package com.lorvevia.aijia.mvp.model;

import com.lorvevia.aijia.net.GenerateParam;
import com.lorvevia.aijia.net.entity.BaseInfoEntity;
import com.lorvevia.aijia.net.entity.BaseResult;
import com.lorvevia.aijia.net.entity.EmptyEntity;
import com.lorvevia.aijia.net.http.HttpClient;
import com.lorvevia.aijia.net.http.HttpService;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class MyUserModelImpl implements MyUserModel {

    @Override
    public Observable<BaseResult<EmptyEntity>> recommend() {
        // No arguments are taken; all request parameters come from GenerateParam.recommend().
        return HttpClient.getInstance(0)
                .create(HttpService.class)
                .recommend(GenerateParam.recommend())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<BaseResult<BaseInfoEntity>> baseInfo() {
        return HttpClient.getInstance(0)
                .create(HttpService.class)
                .baseInfo(GenerateParam.baseInfo())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<BaseResult<EmptyEntity>> saveBackgroundImg(String background_img) {
        return HttpClient.getInstance(0)
                .create(HttpService.class)
                .saveBackgroundImg(GenerateParam.saveBackgroundImg(background_img))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
