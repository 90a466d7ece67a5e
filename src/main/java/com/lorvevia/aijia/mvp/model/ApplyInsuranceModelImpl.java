/*
 * Submits the insurance pay request by building parameters from the order id, message and photo
 * set with GenerateParam and sending them through HttpService.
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

public class ApplyInsuranceModelImpl  implements ApplyInsuranceModel{

    /**
     * 申请保险费用
     *
     * @param id       订单ID
     * @param message  留言
     * @param img_set  照片
     */
    @Override
    public Observable<BaseResult<EmptyEntity>> applicationInsurancePay(String id, String message, String img_set) {
        // The request is subscribed on the IO scheduler and its result observed on the Android
        // main thread, so callers may update the UI in their handlers.
        return HttpClient.getInstance(0)
                .create(HttpService.class)
                .applicationInsurancePay(GenerateParam.applicationInsurancePay(id,message,img_set))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
