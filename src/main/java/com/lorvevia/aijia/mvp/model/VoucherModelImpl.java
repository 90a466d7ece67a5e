/*
 * Fetches one page of the coupon list through the shared HTTP service, building the request with
 * GenerateParam and returning an Observable run on io and observed on the main thread.
 */
package com.lorvevia.aijia.mvp.model;

import com.lorvevia.aijia.net.GenerateParam;
import com.lorvevia.aijia.net.entity.BaseResult;
import com.lorvevia.aijia.net.entity.RecommendCouponListEntity;
import com.lorvevia.aijia.net.http.HttpClient;
import com.lorvevia.aijia.net.http.HttpService;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class VoucherModelImpl implements VoucherModel {
    @Override
    public Observable<BaseResult<List<RecommendCouponListEntity>>> recommendCouponList(String page) {
        // page is forwarded as text without parsing, so its numbering is whatever the caller
        // supplies.
        return HttpClient.getInstance(0).create(HttpService.class)
                .recommendCouponList(GenerateParam.recommendCouponList(page))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
