/*
 * Contract for publishing a post from text, a URL set string and the caller's coordinates.
 */
package com.lorvevia.aijia.mvp.model;

import com.lorvevia.aijia.net.entity.BaseResult;
import com.lorvevia.aijia.net.entity.EmptyEntity;

import io.reactivex.Observable;

public interface ReleaseModel {
    //发布资讯
    Observable<BaseResult<EmptyEntity>> releaseCommunity(String word, String url_set, String latitude, String longitude);
}
