/*
 * Declares the user-side home-screen calls: orders filtered by status, repair types, banners,
 * discounts, activities, addresses and home page images. Each is returned as an Observable of
 * BaseResult.
 */
package com.lorvevia.aijia.mvp.model;

import com.lorvevia.aijia.net.entity.ActivitySurpriseEntity;
import com.lorvevia.aijia.net.entity.AddressListEntity;
import com.lorvevia.aijia.net.entity.BaseResult;
import com.lorvevia.aijia.net.entity.DiscountEntity;
import com.lorvevia.aijia.net.entity.GetBannerEntity;
import com.lorvevia.aijia.net.entity.GetSlideRepairTypeEntity;
import com.lorvevia.aijia.net.entity.HomePageImgEntity;
import com.lorvevia.aijia.net.entity.OrderListEntity;

import io.reactivex.Observable;

import java.util.List;

public interface HomeUserModel {

    /**
     * Takes only a status, because the implementation fixes the other orderList parameter.
     */
    Observable<BaseResult<List<OrderListEntity>>> orderList(String status);

    Observable<BaseResult<List<GetSlideRepairTypeEntity>>> getSlideRepairType(String type);

    /**
     * Has the same signature as HomeMasterModel.getBanner.
     */
    Observable<BaseResult<List<GetBannerEntity>>> getBanner(String type);

    Observable<BaseResult<List<DiscountEntity>>> discount();

    Observable<BaseResult<List<ActivitySurpriseEntity>>> activitySurprise();

    Observable<BaseResult<List<AddressListEntity>>> addressList();

    Observable<BaseResult<HomePageImgEntity>> homePageImg();
}
