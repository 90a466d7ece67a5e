/*
 * Declares a paged community list that takes a tag and a location, plus like, delete, comment and
 * retransmit actions on a post, keyed by target_id.
 */
package com.lorvevia.aijia.mvp.model;

import com.lorvevia.aijia.net.entity.BaseResult;
import com.lorvevia.aijia.net.entity.EmptyEntity;
import com.lorvevia.aijia.net.entity.GetCommunityListEntity;

import io.reactivex.Observable;

import java.util.List;

public interface MasterDynamicModel {

    /**
     * tag, latitude and longitude are strings passed straight through, and page selects which part
     * of the list is returned.
     */
    Observable<BaseResult<List<GetCommunityListEntity>>> getCommunityList(String page, String tag,
                                                                String latitude, String longitude);

    Observable<BaseResult<EmptyEntity>> likeCommunity(String target_id);

    Observable<BaseResult<EmptyEntity>> deleteCommunity(String target_id);

    Observable<BaseResult<EmptyEntity>> commentCommunity(String comment, String target_id);

    Observable<BaseResult<EmptyEntity>> retransmissionCommunity(String target_id, String latitude, String longitude);

}
