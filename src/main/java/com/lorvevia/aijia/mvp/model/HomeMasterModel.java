/*
 * Declares the master-side home-screen calls: banners, notice state, setting and querying work
 * status, ads, authentication info and an order list. Each returns an Observable of BaseResult
 * wrapping an entity or a list of entities.
 */
package com.lorvevia.aijia.mvp.model;

import com.lorvevia.aijia.net.entity.ActivitySurpriseEntity;
import com.lorvevia.aijia.net.entity.BaseResult;
import com.lorvevia.aijia.net.entity.EmptyEntity;
import com.lorvevia.aijia.net.entity.GetAuthenticationEntity;
import com.lorvevia.aijia.net.entity.GetBannerEntity;
import com.lorvevia.aijia.net.entity.MasterWorkStatusEntity;
import com.lorvevia.aijia.net.entity.NoticeRedEntity;
import com.lorvevia.aijia.net.entity.OrderMasterListEntity;

import io.reactivex.Observable;

import java.util.List;

public interface HomeMasterModel {


    Observable<BaseResult<List<GetBannerEntity>>> getBanner(String type);

    Observable<BaseResult<NoticeRedEntity>> noticeRed();

    /**
     * The implementation names the first parameter work_status and passes it first to
     * GenerateParam.masterWork.
     */
    Observable<BaseResult<EmptyEntity>> masterWork(String type, String longitude, String latitude);

    Observable<BaseResult<List<ActivitySurpriseEntity>>> adInformation();

    Observable<BaseResult<MasterWorkStatusEntity>> masterWorkStatus();

    Observable<BaseResult<GetAuthenticationEntity>> getAuthentication();

    /**
     * The implementation names the first parameter page and passes it first to
     * GenerateParam.orderMasterList.
     */
    Observable<BaseResult<List<OrderMasterListEntity>>> orderMasterList(String type, String status);
}
