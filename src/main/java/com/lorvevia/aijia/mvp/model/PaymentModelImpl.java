/*
 * Implements PaymentModel by building each request's parameters with GenerateParam and sending
 * them through the HttpService from HttpClient.getInstance(0). Every Observable subscribes on the
 * io scheduler and emits on the Android main thread. orderDetail is built exactly as in
 * OrderDetailsModelImpl, so both screens send the same request.
 */
package com.lorvevia.aijia.mvp.model;

import com.lorvevia.aijia.net.GenerateParam;
import com.lorvevia.aijia.net.entity.BaseResult;
import com.lorvevia.aijia.net.entity.GetWeiXinPayOrderEntity;
import com.lorvevia.aijia.net.entity.OrderDetailEntity;
import com.lorvevia.aijia.net.entity.UseCouponStatusEntity;
import com.lorvevia.aijia.net.http.HttpClient;
import com.lorvevia.aijia.net.http.HttpService;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class PaymentModelImpl implements PaymentModel {

    @Override
    public Observable<BaseResult<GetWeiXinPayOrderEntity>> payOrder(String order, String money, String pay_type, String withdrawals_password, String recommend_coupon_id) {
        // All five arguments, including withdrawals_password and recommend_coupon_id, reach
        // GenerateParam.payOrder untouched and in this order. Here the caller's pay_type is passed
        // on, whereas OrderDetailsModelImpl.exceptional uses a fixed value in that position.
        return HttpClient.getInstance(0)
                .create(HttpService.class)
                .payOrder(GenerateParam.payOrder(order, money, pay_type, withdrawals_password, recommend_coupon_id))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<BaseResult<OrderDetailEntity>> orderDetail(String order) {
        return HttpClient.getInstance(0)
                .create(HttpService.class)
                .orderDetail(GenerateParam.orderDetail(order))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<BaseResult<UseCouponStatusEntity>> useCouponStatus() {
        return HttpClient.getInstance(0)
                .create(HttpService.class)
                .useCouponStatus(GenerateParam.useCouponStatus())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
