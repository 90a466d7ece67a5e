/*
 * Saves the basic profile fields through the shared HTTP service, passing all three values to
 * GenerateParam in one request and returning an Observable run on io and observed on the main
 * thread.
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

public class UpdateInfoModelImpl implements UpdateInfoModel {

    @Override
    public Observable<BaseResult<EmptyEntity>> saveBaseInfo(String nickname, String avatar_img, String phone) {
        // Arguments are forwarded as given, so a null or blank one reaches GenerateParam
        // unchanged.
        return HttpClient.getInstance(0)
                .create(HttpService.class)
                .saveBaseInfo(GenerateParam.saveBaseInfo(nickname,avatar_img,phone))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
