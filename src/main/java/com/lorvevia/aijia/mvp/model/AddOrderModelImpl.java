/*
 * Implements order placement by turning the five form strings into request parameters through
 * GenerateParam and handing them to the HttpService addOrder call, with threading set so the
 * request runs off the main thread and results come back on it.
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

public class AddOrderModelImpl implements AddOrderModel {

    /**
     * 立即下单
     *
     * @param order   订单
     * @param price   价格
     * @param img_set 照片
     * @param message 留言
     * @param demand  服务需求
     */
    @Override
    public Observable<BaseResult<EmptyEntity>> addOrder(String order, String price, String img_set, String message, String demand) {
        // observeOn comes last, so the result and any operators the caller adds after it run on
        // the Android main thread, where views can be touched directly.
        return HttpClient.getInstance(0)
                .create(HttpService.class)
                .addOrder(GenerateParam.addOrder(order,price,img_set,message,demand))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
