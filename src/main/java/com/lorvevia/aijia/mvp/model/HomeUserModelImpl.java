/*
 * Implements HomeUserModel by pairing each method with the same-named GenerateParam helper and
 * HttpService endpoint on the client from HttpClient.getInstance(0). Every returned Observable
 * subscribes on the RxJava IO scheduler and emits on the Android main thread, so the presenter can
 * update views from its callbacks. No fields are kept, and the service object is created again on
 * each call.
 */
package com.lorvevia.aijia.mvp.model;

import com.lorvevia.aijia.net.GenerateParam;
import com.lorvevia.aijia.net.entity.ActivitySurpriseEntity;
import com.lorvevia.aijia.net.entity.AddressListEntity;
import com.lorvevia.aijia.net.entity.BaseResult;
import com.lorvevia.aijia.net.entity.DiscountEntity;
import com.lorvevia.aijia.net.entity.GetBannerEntity;
import com.lorvevia.aijia.net.entity.GetSlideRepairTypeEntity;
import com.lorvevia.aijia.net.entity.HomePageImgEntity;
import com.lorvevia.aijia.net.entity.OrderListEntity;
import com.lorvevia.aijia.net.http.HttpClient;
import com.lorvevia.aijia.net.http.HttpService;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class HomeUserModelImpl implements HomeUserModel {
    /**
     * The first argument to GenerateParam.orderList is always the literal "1", so only the status
     * varies. Callers cannot send any other value in that slot through this method.
     */
    @Override
    public Observable<BaseResult<List<OrderListEntity>>> orderList(String status) {
        return HttpClient.getInstance(0).create(HttpService.class).orderList(GenerateParam.orderList("1", status))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * The type string is forwarded unchanged to GenerateParam.getSlideRepairType.
     */
    @Override
    public Observable<BaseResult<List<GetSlideRepairTypeEntity>>> getSlideRepairType(String type) {
        return HttpClient.getInstance(0).create(HttpService.class).getSlideRepairType(GenerateParam.getSlideRepairType(type))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * This is the same request as HomeMasterModelImpl.getBanner, and only the type string passed
     * in differs between callers.
     */
    @Override
    public Observable<BaseResult<List<GetBannerEntity>>> getBanner(String type) {
        return HttpClient.getInstance(0).create(HttpService.class).getBanner(GenerateParam.getBanner(type))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * This method and the ones below it take no arguments, so their parameters come only from
     * GenerateParam.
     */
    @Override
    public Observable<BaseResult<List<DiscountEntity>>> discount() {
        return HttpClient.getInstance(0).create(HttpService.class).discount(GenerateParam.discount())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<BaseResult<List<ActivitySurpriseEntity>>> activitySurprise() {
        return HttpClient.getInstance(0).create(HttpService.class).activitySurprise(GenerateParam.activitySurprise())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<BaseResult<List<AddressListEntity>>> addressList() {
        return HttpClient.getInstance(0).create(HttpService.class).addressList(GenerateParam.addressList())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Unlike the list calls above, this returns a single HomePageImgEntity.
     */
    @Override
    public Observable<BaseResult<HomePageImgEntity>> homePageImg() {
        return HttpClient.getInstance(0).create(HttpService.class).homePageImg(GenerateParam.homePageImg())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }


}
