/*
 * Looks up repair types that match a keyword over HTTP. The request runs on the IO scheduler, and
 * the list is returned on the Android main thread.
 */
package com.lorvevia.aijia.mvp.model;

import com.lorvevia.aijia.net.GenerateParam;
import com.lorvevia.aijia.net.entity.BaseResult;
import com.lorvevia.aijia.net.entity.GetRepairTypeEntity;
import com.lorvevia.aijia.net.http.HttpClient;
import com.lorvevia.aijia.net.http.HttpService;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

/**
 * 维修
 */
public class RepairContentModelImpl implements RepairContentModel{
    @Override
    public Observable<BaseResult<List<GetRepairTypeEntity>>> getRepairType(String keyword) {
        // keyword is forwarded unchanged; this class does not special-case an empty keyword.
        return HttpClient.getInstance(0).create(HttpService.class)
                .getRepairType(GenerateParam.getRepairType(keyword))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
