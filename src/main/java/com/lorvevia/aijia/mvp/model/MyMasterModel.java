/*
 * Contract for the master's own profile page: send a recommend request, save a new background
 * image, and load the master's base info.
 */
package com.lorvevia.aijia.mvp.model;

import com.lorvevia.aijia.net.entity.BaseResult;
import com.lorvevia.aijia.net.entity.EmptyEntity;
import com.lorvevia.aijia.net.entity.MasterBaseInfoEntity;

import io.reactivex.Observable;

public interface MyMasterModel {
    Observable<BaseResult<EmptyEntity>> recommend();

    Observable<BaseResult<EmptyEntity>> saveBackgroundImg(String background_img);

    Observable<BaseResult<MasterBaseInfoEntity>> masterBaseInfo();

}
