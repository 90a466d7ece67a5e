/*
 * Network-backed ReleaseDetailsModel for a community post and its discussion. It covers loading
 * the post and a paged list, liking, forwarding with coordinates, following a user, commenting,
 * replying, reporting and deleting. Every method follows one pattern: GenerateParam builds the
 * parameters from the arguments in order, and HttpService sends them. The work is scheduled on the
 * IO scheduler, and results arrive on the Android main thread. The class keeps no state, so calls
 * are independent and may overlap.
 */
package com.lorvevia.aijia.mvp.model;

import com.lorvevia.aijia.net.GenerateParam;
import com.lorvevia.aijia.net.entity.BaseResult;
import com.lorvevia.aijia.net.entity.CommunityDetailEntity;
import com.lorvevia.aijia.net.entity.CommunityListEntity;
import com.lorvevia.aijia.net.entity.EmptyEntity;
import com.lorvevia.aijia.net.http.HttpClient;
import com.lorvevia.aijia.net.http.HttpService;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

/**
 * 资讯
 */
public class ReleaseDetailsModelImpl implements ReleaseDetailsModel{
    @Override
    public Observable<BaseResult<CommunityDetailEntity>> communityDetail(String target_id) {
        // The detail entity comes back on the main thread for the subscriber to bind to views.
        return HttpClient.getInstance(0).create(HttpService.class)
                .communityDetail(GenerateParam.communityDetail(target_id))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<BaseResult<EmptyEntity>> reportComment(String target_id, String message) {
        // The report message is sent as given; an empty message is not rejected here.
        return HttpClient.getInstance(0).create(HttpService.class)
                .reportComment(GenerateParam.reportComment(target_id,message))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<BaseResult<EmptyEntity>> likeCommunity(String target_id) {
        // Each subscription sends one like request; this class does not track whether the post was
        // already liked.
        return HttpClient.getInstance(0).create(HttpService.class)
                .likeCommunity(GenerateParam.likeCommunity(target_id))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<BaseResult<EmptyEntity>> deleteComment(String target_id) {
        // Takes a single target_id, the same shape as deleteCommunity below.
        return HttpClient.getInstance(0).create(HttpService.class)
                .deleteComment(GenerateParam.deleteComment(target_id))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<BaseResult<List<CommunityListEntity>>> communityList(String target_id, String page) {
        // Both target_id and page go to GenerateParam in that order, and paging state stays with
        // the caller.
        return HttpClient.getInstance(0).create(HttpService.class)
                .communityList(GenerateParam.communityList(target_id,page))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<BaseResult<EmptyEntity>> deleteCommunity(String target_id) {
        // Returns an EmptyEntity, so removing the post from any on-screen list is left to the
        // subscriber.
        return HttpClient.getInstance(0).create(HttpService.class)
                .deleteCommunity(GenerateParam.deleteCommunity(target_id))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<BaseResult<EmptyEntity>> follow(String target_user_id) {
        // Takes a user id rather than a post id, unlike the other calls here.
        return HttpClient.getInstance(0).create(HttpService.class)
                .follow(GenerateParam.follow(target_user_id))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /***** 对资讯进行评论  ******/
    @Override
    public Observable<BaseResult<EmptyEntity>> commentCommunity(String comment, String target_id) {
        // The argument order is comment first, then target_id, matching the GenerateParam builder.
        return HttpClient.getInstance(0).create(HttpService.class)
                .commentCommunity(GenerateParam.commentCommunity(comment,target_id))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /***** 回复评论  ******/
    @Override
    public Observable<BaseResult<EmptyEntity>> replyCommunity(String comment, String target_id, String reply_user_id) {
        // Adds reply_user_id after comment and target_id; otherwise it is the same as
        // commentCommunity.
        return HttpClient.getInstance(0).create(HttpService.class)
                .replyCommunity(GenerateParam.replyCommunity(comment,target_id,reply_user_id))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<BaseResult<EmptyEntity>> retransmissionCommunity(String target_id, String latitude, String longitude) {
        // The coordinates are sent as strings together with the forwarded post's id.
        return HttpClient.getInstance(0).create(HttpService.class)
                .retransmissionCommunity(GenerateParam.retransmissionCommunity(target_id,latitude,longitude))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
