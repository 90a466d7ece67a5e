/*
 * Implements HomeMasterModel with seven methods that share one shape. Each builds a parameter
 * object with the GenerateParam helper of the same name, gets the HttpService from
 * HttpClient.getInstance(0) and calls its same-named method. It then subscribes on the RxJava IO
 * scheduler and observes on the Android main thread. No state is kept between calls, and the
 * service is created anew each time. Subscribers therefore receive BaseResult values on the UI
 * thread and can update views directly.
 */
package com.lorvevia.aijia.mvp.model;

import com.lorvevia.aijia.net.GenerateParam;
import com.lorvevia.aijia.net.entity.ActivitySurpriseEntity;
import com.lorvevia.aijia.net.entity.BaseResult;
import com.lorvevia.aijia.net.entity.EmptyEntity;
import com.lorvevia.aijia.net.entity.GetAuthenticationEntity;
import com.lorvevia.aijia.net.entity.GetBannerEntity;
import com.lorvevia.aijia.net.entity.MasterWorkStatusEntity;
import com.lorvevia.aijia.net.entity.NoticeRedEntity;
import com.lorvevia.aijia.net.entity.OrderMasterListEntity;
import com.lorvevia.aijia.net.http.HttpClient;
import com.lorvevia.aijia.net.http.HttpService;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class HomeMasterModelImpl implements HomeMasterModel {

    /**
     * The banner type is passed through unchanged, and HomeUserModelImpl.getBanner makes the same
     * request.
     */
    @Override
    public Observable<BaseResult<List<GetBannerEntity>>> getBanner(String type) {
        return HttpClient.getInstance(0).create(HttpService.class).getBanner(GenerateParam.getBanner(type))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Takes no caller input, so parameters come only from GenerateParam.noticeRed().
     */
    @Override
    public Observable<BaseResult<NoticeRedEntity>> noticeRed() {
        return HttpClient.getInstance(0).create(HttpService.class).noticeRed(GenerateParam.noticeRed())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Longitude and latitude are passed as Strings, so callers convert coordinates before calling.
     * All three values go to GenerateParam.masterWork in declared order.
     */
    @Override
    public Observable<BaseResult<EmptyEntity>> masterWork(String work_status, String longitude, String latitude) {
        return HttpClient.getInstance(0).create(HttpService.class).masterWork(GenerateParam.masterWork(work_status,longitude,latitude))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<BaseResult<List<ActivitySurpriseEntity>>> adInformation() {
        return HttpClient.getInstance(0).create(HttpService.class).adInformation(GenerateParam.adInformation())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Takes no arguments and returns a single MasterWorkStatusEntity rather than a list.
     */
    @Override
    public Observable<BaseResult<MasterWorkStatusEntity>> masterWorkStatus() {
        return HttpClient.getInstance(0).create(HttpService.class).masterWorkStatus(GenerateParam.masterWorkStatus())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<BaseResult<GetAuthenticationEntity>> getAuthentication() {
        return HttpClient.getInstance(0).create(HttpService.class).getAuthentication(GenerateParam.getAuthentication())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * page is the parameter the interface calls type. Only its position decides what
     * GenerateParam.orderMasterList receives.
     */
    @Override
    public Observable<BaseResult<List<OrderMasterListEntity>>> orderMasterList(String page, String status) {
        return HttpClient.getInstance(0).create(HttpService.class).orderMasterList(GenerateParam.orderMasterList(page,status))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
