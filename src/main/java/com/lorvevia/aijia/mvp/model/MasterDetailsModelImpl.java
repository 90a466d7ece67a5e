/*
 * Implements MasterDetailsModel with a single request. GenerateParam builds the parameters and the
 * HttpService from HttpClient.getInstance(0) sends them. The Observable subscribes on the IO
 * scheduler and emits on the Android main thread.
 */
package com.lorvevia.aijia.mvp.model;

import com.lorvevia.aijia.net.GenerateParam;
import com.lorvevia.aijia.net.entity.BaseResult;
import com.lorvevia.aijia.net.entity.MasterWorkerReceiptEntity;
import com.lorvevia.aijia.net.http.HttpClient;
import com.lorvevia.aijia.net.http.HttpService;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class MasterDetailsModelImpl implements MasterDetailsModel {

    @Override
    public Observable<BaseResult<MasterWorkerReceiptEntity>> masterWorkerReceipt(String target_user_id) {
        return HttpClient.getInstance(0).create(HttpService.class).masterWorkerReceipt(GenerateParam.masterWorkerReceipt(
                target_user_id)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

}
