/*
 * Implements MyReleaseModel by mapping each method onto the same-named HttpService request.
 * Parameters go through the matching GenerateParam builder in the order received, and the service
 * comes from HttpClient.getInstance(0). Each returned Observable subscribes on the io scheduler
 * and emits on the Android main thread. Nothing is cached, so each call builds a new request
 * chain. The action methods return only an EmptyEntity in their BaseResult.
 */
package com.lorvevia.aijia.mvp.model;

import com.lorvevia.aijia.net.GenerateParam;
import com.lorvevia.aijia.net.entity.BaseResult;
import com.lorvevia.aijia.net.entity.EmptyEntity;
import com.lorvevia.aijia.net.entity.GetCommunityListEntity;
import com.lorvevia.aijia.net.http.HttpClient;
import com.lorvevia.aijia.net.http.HttpService;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class MyReleaseModelImpl implements MyReleaseModel {
    /**
     * latitude and longitude travel as strings alongside page and type; no parsing or range check
     * happens here.
     */
    @Override
    public Observable<BaseResult<List<GetCommunityListEntity>>> getCommunityList(String page, String type, String latitude, String longitude) {
        return HttpClient.getInstance(0)
                .create(HttpService.class)
                .getCommunityList(GenerateParam.getCommunityList(page, type, latitude, longitude))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<BaseResult<EmptyEntity>> likeCommunity(String target_id) {
        return HttpClient.getInstance(0)
                .create(HttpService.class)
                .likeCommunity(GenerateParam.likeCommunity(target_id))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<BaseResult<EmptyEntity>> deleteCommunity(String target_id) {
        return HttpClient.getInstance(0)
                .create(HttpService.class)
                .deleteCommunity(GenerateParam.deleteCommunity(target_id))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * The comment-then-target_id order is kept when calling GenerateParam.commentCommunity. Since
     * both are strings, swapping them at a call site would compile but send the text as the id.
     */
    @Override
    public Observable<BaseResult<EmptyEntity>> commentCommunity(String comment, String target_id) {
        return HttpClient.getInstance(0)
                .create(HttpService.class)
                .commentCommunity(GenerateParam.commentCommunity(comment, target_id))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * retransmissionCommunity sends the caller's latitude and longitude along with target_id, in
     * that order.
     */
    @Override
    public Observable<BaseResult<EmptyEntity>> retransmissionCommunity(String target_id, String latitude, String longitude) {
        return HttpClient.getInstance(0)
                .create(HttpService.class)
                .retransmissionCommunity(GenerateParam.retransmissionCommunity(target_id, latitude, longitude))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

}
