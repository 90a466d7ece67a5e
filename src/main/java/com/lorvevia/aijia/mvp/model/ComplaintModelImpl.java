/*
 * Wraps two complaint requests as RxJava Observables: one fetches the list of complaint reasons
 * and one submits a complaint. Each builds its parameters through GenerateParam, calls the
 * matching HttpService method, and moves subscription to the IO scheduler with results delivered
 * on the Android main thread.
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

public class ComplaintModelImpl implements ComplaintModel {
    /**
     * Takes no input, and the reasons arrive as CancelReasonEntity items inside a BaseResult.
     */
    @Override
    public Observable<BaseResult<List<CancelReasonEntity>>> complaintsReason() {
        return HttpClient.getInstance(0).create(HttpService.class).complaintsReason(GenerateParam.complaintsReason())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * The four strings go to GenerateParam.submitComplaintsReason in declared order.
     */
    @Override
    public Observable<BaseResult<EmptyEntity>> submitComplaintsReason(String order, String reason, String img_set, String describe) {
        return HttpClient.getInstance(0).create(HttpService.class).submitComplaintsReason(GenerateParam.submitComplaintsReason(order,reason,img_set,describe))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
