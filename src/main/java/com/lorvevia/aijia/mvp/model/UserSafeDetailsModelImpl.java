/*
 * Serves an after-sales detail view with three stateless requests on the shared HTTP service, each
 * taking only the order number. The two lookups are independent, so they may be requested in
 * either order. enterCustomerServiceOver replies with an empty body.
 */
package com.lorvevia.aijia.mvp.model;

import com.lorvevia.aijia.net.GenerateParam;
import com.lorvevia.aijia.net.entity.BaseResult;
import com.lorvevia.aijia.net.entity.CustomerServiceDetailEntity;
import com.lorvevia.aijia.net.entity.EmptyEntity;
import com.lorvevia.aijia.net.entity.OrderDetailEntity;
import com.lorvevia.aijia.net.http.HttpClient;
import com.lorvevia.aijia.net.http.HttpService;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class UserSafeDetailsModelImpl implements UserSafeDetailsModel {

    @Override
    public Observable<BaseResult<EmptyEntity>> enterCustomerServiceOver(String order) {
        // The reply body is empty, so any refreshed details must come from a new orderDetail or
        // customerServiceDetail call.
        return HttpClient.getInstance(0)
                .create(HttpService.class)
                .enterCustomerServiceOver(GenerateParam.enterCustomerServiceOver(order))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<BaseResult<OrderDetailEntity>> orderDetail(String order) {
        // Sends the same request as WaitReceiptModelImpl.orderDetail; both build the body with
        // GenerateParam.orderDetail.
        return HttpClient.getInstance(0)
                .create(HttpService.class)
                .orderDetail(GenerateParam.orderDetail(order))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<BaseResult<CustomerServiceDetailEntity>> customerServiceDetail(String order) {
        // Scheduled like the other two calls, so results arrive on the Android main thread.
        return HttpClient.getInstance(0)
                .create(HttpService.class)
                .customerServiceDetail(GenerateParam.customerServiceDetail(order))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
