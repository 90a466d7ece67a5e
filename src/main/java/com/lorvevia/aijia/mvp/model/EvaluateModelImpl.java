/*
 * Implements EvaluateModel by building parameters with GenerateParam and calling the matching
 * HttpService method on the client from HttpClient.getInstance(0). Subscription happens on the
 * RxJava IO scheduler and emissions reach subscribers on the Android main thread, so callers can
 * update views in their callbacks.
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

public class EvaluateModelImpl implements EvaluateModel {
    /**
     * Evaluation types reuse CancelReasonEntity as their item type.
     */
    @Override
    public Observable<BaseResult<List<CancelReasonEntity>>> evaluationType() {
        return HttpClient.getInstance(0).create(HttpService.class).evaluationType(GenerateParam.evaluationType())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Argument order must match GenerateParam.evaluation, because every parameter is a String and
     * a swap would still compile.
     */
    @Override
    public Observable<BaseResult<EmptyEntity>> evaluation(String order, String tag, String word, String img_set, String attitude, String quality, String to_door_time) {
        return HttpClient.getInstance(0).create(HttpService.class).evaluation(GenerateParam.evaluation(order,tag,word,img_set,attitude,quality,to_door_time))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
