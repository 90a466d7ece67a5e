package com.lorvevia.aijia.mvp.model;

import com.lorvevia.aijia.net.entity.BaseResult;
import com.lorvevia.aijia.net.entity.CommunityDetailEntity;
import com.lorvevia.aijia.net.entity.CommunityListEntity;
import com.lorvevia.aijia.net.entity.EmptyEntity;

import io.reactivex.Observable;

import java.util.List;

/**
 * 资讯
 */
public interface ReleaseDetailsModel {
    //资讯详情
    Observable<BaseResult<CommunityDetailEntity>> communityDetail(String target_id);

    //举报评论
    Observable<BaseResult<EmptyEntity>> reportComment(String target_id, String message);

    //赞资讯
    Observable<BaseResult<EmptyEntity>> likeCommunity(String target_id);

    //删除评论
    Observable<BaseResult<EmptyEntity>> deleteComment(String target_id);

    //资讯列表
    Observable<BaseResult<List<CommunityListEntity>>> communityList(String target_id,String page);

    //删除资讯
    Observable<BaseResult<EmptyEntity>> deleteCommunity(String target_id);

    //关注
    Observable<BaseResult<EmptyEntity>> follow(String target_user_id);

    //对资讯进行评论
    Observable<BaseResult<EmptyEntity>> commentCommunity(String comment, String target_id);

    //回复
    Observable<BaseResult<EmptyEntity>> replyCommunity(String comment, String target_id, String reply_user_id);

    //转发资讯
    Observable<BaseResult<EmptyEntity>> retransmissionCommunity(String target_id, String latitude, String longitude);

}
