package com.lorvevia.aijia.mvp.model;

import com.lorvevia.aijia.net.GenerateParam;
import com.lorvevia.aijia.net.entity.AddAddressEntity;
import com.lorvevia.aijia.net.entity.BaseResult;
import com.lorvevia.aijia.net.entity.EmptyEntity;
import com.lorvevia.aijia.net.http.HttpClient;
import com.lorvevia.aijia.net.http.HttpService;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Model for adding and editing an address. It holds no state, and each call builds a new request
 * chain for the presenter to subscribe to.
 */
public class AddAddressModelImpl implements AddAddressModel {

    /**
     * 新增地址
     *
     * @param name      姓名
     * @param phone     手机号
     * @param address   详细地址
     * @param province  省
     * @param city      市
     * @param area      区
     * @param longitude 经度
     * @param latitude  纬度
     * @param isAddress 是否默认地址
     */
    @Override
    public Observable<BaseResult<AddAddressEntity>> addAddress(String name, String phone, String address, String province, String city, String area, String longitude, String latitude, String isAddress) {
        // All nine values are positional strings passed straight to GenerateParam. Swapping two of
        // them, such as longitude and latitude, still compiles but fills the wrong fields.
        return HttpClient.getInstance(0)
                .create(HttpService.class)
                .addAddress(GenerateParam.addAddress(name, phone, address, province, city, area, longitude, latitude, isAddress))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 编辑地址
     *
     * @param id        地址id
     * @param name      姓名
     * @param phone     手机号
     * @param address   详细地址
     * @param province  省
     * @param city      市
     * @param area      区
     * @param longitude 经度
     * @param latitude  纬度
     * @param isAddress 是否默认地址
     */
    @Override
    public Observable<BaseResult<EmptyEntity>> editAddress(String id, String name, String phone, String address, String province, String city, String area, String longitude, String latitude, String isAddress) {
        // Uses the same field order as addAddress, with the address id first. The result type is
        // EmptyEntity, so no address data comes back.
        return HttpClient.getInstance(0)
                .create(HttpService.class)
                .editAddress(GenerateParam.editAddress(id, name, phone, address, province, city, area, longitude, latitude, isAddress))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
