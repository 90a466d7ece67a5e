/*
 * Backs the address screens with three requests: list the user's addresses, delete one by
 * target_id, and edit one. Each builds its parameters through GenerateParam and sends them through
 * the HttpService from HttpClient.getInstance(0). Each returns an Observable that subscribes on
 * the io scheduler and emits on the Android main thread. Delete and edit yield an EmptyEntity, so
 * callers learn the outcome only from the BaseResult wrapper.
 */
package com.lorvevia.aijia.mvp.model;

import com.lorvevia.aijia.net.GenerateParam;
import com.lorvevia.aijia.net.entity.AddressListEntity;
import com.lorvevia.aijia.net.entity.BaseResult;
import com.lorvevia.aijia.net.entity.EmptyEntity;
import com.lorvevia.aijia.net.http.HttpClient;
import com.lorvevia.aijia.net.http.HttpService;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class MyAddressModelImpl implements MyAddressModel {

    @Override
    public Observable<BaseResult<List<AddressListEntity>>> addressList() {
        return HttpClient.getInstance(0)
                .create(HttpService.class)
                .addressList(GenerateParam.addressList())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<BaseResult<EmptyEntity>> delAddress(String target_id) {
        return HttpClient.getInstance(0)
                .create(HttpService.class)
                .delAddress(GenerateParam.delAddress(target_id))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * All ten fields, including the coordinates and the is_default flag, are strings handed to
     * GenerateParam.editAddress in the order declared here. Because they share one type, swapped
     * arguments at a call site still compile.
     */
    @Override
    public Observable<BaseResult<EmptyEntity>> editAddress(String target_id, String name, String phone, String address, String province, String city, String area, String longitude, String latitude, String is_default) {
        return HttpClient.getInstance(0)
                .create(HttpService.class)
                .editAddress(GenerateParam.editAddress(target_id, name, phone, address, province, city, area, longitude, latitude, is_default))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
