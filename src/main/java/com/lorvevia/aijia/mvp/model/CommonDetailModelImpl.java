/*
 * Fetches agreement and information details through GenerateParam and the HttpService proxy,
 * running the request on the IO scheduler and returning results on the Android main thread.
 */
package com.lorvevia.aijia.mvp.model;

import com.lorvevia.aijia.net.GenerateParam;
import com.lorvevia.aijia.net.entity.AgreementEntity;
import com.lorvevia.aijia.net.entity.BaseResult;
import com.lorvevia.aijia.net.entity.InformationDetailsEntity;
import com.lorvevia.aijia.net.http.HttpClient;
import com.lorvevia.aijia.net.http.HttpService;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class CommonDetailModelImpl implements CommonDetailModel {

    @Override
    public Observable<BaseResult<AgreementEntity>> agreement(String type) {
        // The type string picks which agreement is returned; it is forwarded unchanged, so its
        // allowed values are set by GenerateParam and the server.
        return HttpClient.getInstance(0)
                .create(HttpService.class)
                .agreement(GenerateParam.agreement(type))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<BaseResult<InformationDetailsEntity>> informationDetails(String id) {
        // Returns one InformationDetailsEntity for the given id, wrapped in BaseResult.
        return HttpClient.getInstance(0)
                .create(HttpService.class)
                .informationDetails(GenerateParam.informationDetails(id))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
