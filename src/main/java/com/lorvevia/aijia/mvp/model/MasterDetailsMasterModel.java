/*
 * Declares calls that read a target's data and a paged list of its community posts and follow a
 * user. They also like, delete, comment on or retransmit a post, keyed by target_id.
 */
package com.lorvevia.aijia.mvp.model;

import com.lorvevia.aijia.net.entity.BaseResult;
import com.lorvevia.aijia.net.entity.EmptyEntity;
import com.lorvevia.aijia.net.entity.GetMasterCommunityEntity;
import com.lorvevia.aijia.net.entity.GetMasterDataEntity;

import io.reactivex.Observable;

import java.util.List;

public interface MasterDetailsMasterModel {

    Observable<BaseResult<GetMasterDataEntity>> getMasterData(String target_id);

    /**
     * page is a string and is passed unchanged into the request parameters.
     */
    Observable<BaseResult<List<GetMasterCommunityEntity>>> getMasterCommunity(String target_id, String page);

    Observable<BaseResult<EmptyEntity>> follow(String target_user_id);

    Observable<BaseResult<EmptyEntity>> likeCommunity(String target_id);

    Observable<BaseResult<EmptyEntity>> deleteCommunity(String target_id);

    /**
     * The comment text comes first and target_id second.
     */
    Observable<BaseResult<EmptyEntity>> commentCommunity(String comment, String target_id);

    Observable<BaseResult<EmptyEntity>> retransmissionCommunity(String target_id, String latitude, String longitude);

}
