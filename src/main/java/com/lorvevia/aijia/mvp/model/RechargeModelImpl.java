/*
 * Creates top-up payment orders over HTTP, with one method per channel. Both methods pass the
 * amount string to GenerateParam unchanged and deliver the server's order entity on the Android
 * main thread.
 */
package com.lorvevia.aijia.mvp.model;

import com.lorvevia.aijia.net.GenerateParam;
import com.lorvevia.aijia.net.entity.BaseResult;
import com.lorvevia.aijia.net.entity.GetAliPayOrderEntity;
import com.lorvevia.aijia.net.entity.GetWeiXinPayOrderEntity;
import com.lorvevia.aijia.net.http.HttpClient;
import com.lorvevia.aijia.net.http.HttpService;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class RechargeModelImpl implements RechargeModel{
    @Override
    public Observable<BaseResult<GetWeiXinPayOrderEntity>> getWeiXinPayOrder(String money) {
        // money is not parsed or validated here, so a value such as "10.00" reaches GenerateParam
        // exactly as typed.
        return HttpClient.getInstance(0).create(HttpService.class)
                .getWeiXinPayOrder(GenerateParam.getWeiXinPayOrder(money))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<BaseResult<GetAliPayOrderEntity>> getAliPayOrder(String money) {
        // Same chain as the WeChat call; only the endpoint and the result type differ.
        return HttpClient.getInstance(0).create(HttpService.class)
                .getAliPayOrder(GenerateParam.getAliPayOrder(money))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
