/*
 * Implements MasterFinishOrderDetailsModel with the same masterGetOrderDetails request used by
 * MasterApplySafeModelImpl and MasterOrderDetailsModelImpl. The request subscribes on the IO
 * scheduler and delivers on the Android main thread.
 */
package com.lorvevia.aijia.mvp.model;

import com.lorvevia.aijia.net.GenerateParam;
import com.lorvevia.aijia.net.entity.BaseResult;
import com.lorvevia.aijia.net.entity.MasterGetOrderDetailsEntity;
import com.lorvevia.aijia.net.http.HttpClient;
import com.lorvevia.aijia.net.http.HttpService;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class MasterFinishOrderDetailsModelImpl implements MasterFinishOrderDetailsModel {

    @Override
    public Observable<BaseResult<MasterGetOrderDetailsEntity>> masterGetOrderDetails(String order) {

        return HttpClient.getInstance(0).create(HttpService.class).masterGetOrderDetails(GenerateParam.masterGetOrderDetails(order)).
                subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

}
