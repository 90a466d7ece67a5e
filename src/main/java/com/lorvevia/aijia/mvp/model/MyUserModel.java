/*
 * Contract for the user's own profile page: send a recommend request, load the user's
 * BaseInfoEntity, and save a new background image.
 */
package com.lorvevia.aijia.mvp.model;

import com.lorvevia.aijia.net.entity.BaseInfoEntity;
import com.lorvevia.aijia.net.entity.BaseResult;
import com.lorvevia.aijia.net.entity.EmptyEntity;

import io.reactivex.Observable;

public interface MyUserModel {
    Observable<BaseResult<EmptyEntity>> recommend();
    Observable<BaseResult<BaseInfoEntity>> baseInfo();
    Observable<BaseResult<EmptyEntity>> saveBackgroundImg(String background_img);
}
