/*
 * Backs the after-sales application form: one method loads the reasons and the other submits the
 * form. Each goes through the shared HTTP service with parameters from GenerateParam, subscribed
 * on io and observed on the Android main thread.
 */
package com.lorvevia.aijia.mvp.model;

import com.lorvevia.aijia.net.GenerateParam;
import com.lorvevia.aijia.net.entity.BaseResult;
import com.lorvevia.aijia.net.entity.CancelReasonEntity;
import com.lorvevia.aijia.net.entity.EmptyEntity;
import com.lorvevia.aijia.net.http.HttpClient;
import com.lorvevia.aijia.net.http.HttpService;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class UserSafeApplyModelImpl implements UserSafeApplyModel {
    @Override
    public Observable<BaseResult<List<CancelReasonEntity>>> getCustomerServiceReason() {
        return HttpClient.getInstance(0).create(HttpService.class)
                .getCustomerServiceReason(GenerateParam.getCustomerServiceReason())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<BaseResult<EmptyEntity>> customerService(String order, String word, String reason, String img_set) {
        // img_set is a single string, so several images must arrive already combined in it; it is
        // passed on without change.
        return HttpClient.getInstance(0).create(HttpService.class)
                .customerService(GenerateParam.customerService(order,word,reason,img_set))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
