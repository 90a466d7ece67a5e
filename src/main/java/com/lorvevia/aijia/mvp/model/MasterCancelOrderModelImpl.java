/*
 * Implements MasterCancelOrderModel as thin wrappers. Each method builds its parameters with
 * GenerateParam and sends them through the HttpService from HttpClient.getInstance(0). It returns
 * an Observable that subscribes on the IO scheduler and emits on the Android main thread. The
 * class has no fields, so the calls share no state here.
 */
package com.lorvevia.aijia.mvp.model;

import com.lorvevia.aijia.net.GenerateParam;
import com.lorvevia.aijia.net.entity.BaseResult;
import com.lorvevia.aijia.net.entity.CancelOrderServiceNoticeDetailEntity;
import com.lorvevia.aijia.net.entity.EmptyEntity;
import com.lorvevia.aijia.net.entity.OrderDetailEntity;
import com.lorvevia.aijia.net.http.HttpClient;
import com.lorvevia.aijia.net.http.HttpService;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class MasterCancelOrderModelImpl implements MasterCancelOrderModel {

    @Override
    public Observable<BaseResult<OrderDetailEntity>> orderDetail(String order) {
        return HttpClient.getInstance(0).create(HttpService.class).orderDetail(GenerateParam.orderDetail(order)).subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<BaseResult<CancelOrderServiceNoticeDetailEntity>> cancelOrderServiceNoticeDetail(String target_id) {
        // Looks up the notice by target_id. cancelWithOrderServiceNoticeDetail below returns the
        // same entity type but looks it up by order, so a caller can use whichever key it holds.
        return HttpClient.getInstance(0).create(HttpService.class).cancelOrderServiceNoticeDetail(GenerateParam.cancelOrderServiceNoticeDetail(target_id)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<BaseResult<CancelOrderServiceNoticeDetailEntity>> cancelWithOrderServiceNoticeDetail(String order) {
        return HttpClient.getInstance(0).create(HttpService.class).cancelWithOrderServiceNoticeDetail(GenerateParam.cancelWithOrderServiceNoticeDetail(order)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<BaseResult<EmptyEntity>> cancelOrderServiceNoticeOperation(String target_id, String type, String message) {
        // Because observeOn delivers results on the main thread, the subscriber can update views
        // directly when the operation's result arrives.
        return HttpClient.getInstance(0).create(HttpService.class).cancelOrderServiceNoticeOperation(GenerateParam.cancelOrderServiceNoticeOperation(target_id, type, message)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
