/*
 * Declares one call that submits feedback text together with a type string.
 */
package com.lorvevia.aijia.mvp.model;

import com.lorvevia.aijia.net.entity.BaseResult;
import com.lorvevia.aijia.net.entity.EmptyEntity;

import io.reactivex.Observable;

public interface FeedBackModel {

    Observable<BaseResult<EmptyEntity>> feedback(String feedback,String type);
}
