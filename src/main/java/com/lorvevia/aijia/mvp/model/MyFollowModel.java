/*
 * Contract for the follow feature: a paged list of followed users, and a follow request for one
 * target user, both returned as Observables of BaseResult.
 */
package com.lorvevia.aijia.mvp.model;

import com.lorvevia.aijia.net.entity.BaseResult;
import com.lorvevia.aijia.net.entity.EmptyEntity;
import com.lorvevia.aijia.net.entity.MyFollowListEntity;

import io.reactivex.Observable;

import java.util.List;

public interface MyFollowModel {
    Observable<BaseResult<List<MyFollowListEntity>>> myFollowList(String page);
    Observable<BaseResult<EmptyEntity>> follow(String target_user_id);
}
