/*
 * Loads banners and information pages through GenerateParam and HttpService; both calls subscribe
 * on the IO scheduler and hand their lists to the Android main thread, and the class keeps no
 * fields, so neither call affects the other.
 */
package com.lorvevia.aijia.mvp.model;

import com.lorvevia.aijia.net.GenerateParam;
import com.lorvevia.aijia.net.entity.BaseResult;
import com.lorvevia.aijia.net.entity.GetBannerEntity;
import com.lorvevia.aijia.net.entity.InformationEntity;
import com.lorvevia.aijia.net.http.HttpClient;
import com.lorvevia.aijia.net.http.HttpService;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class CommonProblemModelImpl implements CommonProblemModel {
    @Override
    public Observable<BaseResult<List<GetBannerEntity>>> getBanner(String type) {
        // type is passed straight through to select the banner set.
        return HttpClient.getInstance(0)
                .create(HttpService.class)
                .getBanner(GenerateParam.getBanner(type))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<BaseResult<List<InformationEntity>>> information(String page) {
        // page is forwarded as is; the caller keeps track of which page to ask for next.
        return HttpClient.getInstance(0)
                .create(HttpService.class)
                .information(GenerateParam.information(page))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
