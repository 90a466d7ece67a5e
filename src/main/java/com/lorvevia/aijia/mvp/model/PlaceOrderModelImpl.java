/*
 * Supports placing an order. getServicePrice fetches pricing data, and releaseOrder submits the
 * order with dates, address, images, message, prices, insurance flag and demand. Both build
 * parameters with GenerateParam, call HttpService through HttpClient.getInstance(0), subscribe on
 * the io scheduler and emit on the Android main thread.
 */
package com.lorvevia.aijia.mvp.model;

import com.lorvevia.aijia.net.GenerateParam;
import com.lorvevia.aijia.net.entity.BaseResult;
import com.lorvevia.aijia.net.entity.GetServicePriceEntity;
import com.lorvevia.aijia.net.entity.ReleaseOrderEntity;
import com.lorvevia.aijia.net.http.HttpClient;
import com.lorvevia.aijia.net.http.HttpService;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class PlaceOrderModelImpl implements PlaceOrderModel {

    @Override
    public Observable<BaseResult<ReleaseOrderEntity>> releaseOrder(String service_date_start, String service_date_end, String is_appointment, String address_id, String img_set, String message, String price, String service_price, String is_insurance,String demand) {
        // All ten values are strings passed to GenerateParam.releaseOrder in the declared order.
        // Because they share one type, a swapped argument still compiles and is sent in the wrong
        // position.
        return HttpClient.getInstance(0)
                .create(HttpService.class)
                .releaseOrder(GenerateParam.releaseOrder(service_date_start, service_date_end, is_appointment, address_id, img_set, message, price, service_price, is_insurance, demand))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<BaseResult<GetServicePriceEntity>> getServicePrice() {
        return HttpClient.getInstance(0)
                .create(HttpService.class)
                .getServicePrice(GenerateParam.getServicePrice())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
