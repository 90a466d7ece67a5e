/*
 * Declares the call that saves nickname, avatar image and phone together in one request, replying
 * with an empty body.
 */
package com.lorvevia.aijia.mvp.model;

import com.lorvevia.aijia.net.entity.BaseResult;
import com.lorvevia.aijia.net.entity.EmptyEntity;

import io.reactivex.Observable;

public interface UpdateInfoModel {
    /**
     * 更新用户基本信息
     * @param nickname
     * @param avatar_img
     * @param phone
     */
    Observable<BaseResult<EmptyEntity>> saveBaseInfo(String nickname,String avatar_img,String phone);
}
