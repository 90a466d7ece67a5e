/*
 * Implements MasterApplySafeModel by turning each method into one HTTP call. GenerateParam builds
 * the parameters from the arguments, and the HttpService from HttpClient.getInstance(0) sends
 * them. Each Observable subscribes on the IO scheduler and emits on the Android main thread. The
 * class keeps no fields, so the four methods share no state here, and the caller decides their
 * order, such as reading details before answering.
 */
package com.lorvevia.aijia.mvp.model;

import com.lorvevia.aijia.net.GenerateParam;
import com.lorvevia.aijia.net.entity.BaseResult;
import com.lorvevia.aijia.net.entity.EmptyEntity;
import com.lorvevia.aijia.net.entity.MasterGetOrderCustomerServiceEntity;
import com.lorvevia.aijia.net.entity.MasterGetOrderDetailsEntity;
import com.lorvevia.aijia.net.http.HttpClient;
import com.lorvevia.aijia.net.http.HttpService;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class MasterApplySafeModelImpl implements MasterApplySafeModel {

    @Override
    public Observable<BaseResult<MasterGetOrderDetailsEntity>> masterGetOrderDetails(String order) {
        // GenerateParam runs as soon as this method is called, not on subscription. The argument
        // values are therefore fixed when the Observable is created.
        return HttpClient.getInstance(0).create(HttpService.class).masterGetOrderDetails(GenerateParam.masterGetOrderDetails(order)).
                subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<BaseResult<EmptyEntity>> agreeCustomerService(String order) {
        return HttpClient.getInstance(0).create(HttpService.class).agreeCustomerService(GenerateParam.agreeCustomerService(order)).
                subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }


    @Override
    public Observable<BaseResult<MasterGetOrderCustomerServiceEntity>> masterGetOrderCustomerService(String order) {
        return HttpClient.getInstance(0).create(HttpService.class).masterGetOrderCustomerService(
                GenerateParam.masterGetOrderCustomerService(order))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<BaseResult<EmptyEntity>> disagreeCustomerService(String order, String master_reason, String master_img_set) {
        // master_img_set is passed on as one string, in whatever form
        // GenerateParam.disagreeCustomerService expects.
        return HttpClient.getInstance(0).create(HttpService.class).disagreeCustomerService(GenerateParam.disagreeCustomerService(
                order, master_reason, master_img_set)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

}
