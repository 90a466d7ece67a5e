/*
 * Callbacks for a master's home screen: authentication state, work status, banners, location, ads,
 * orders, and a pending count.
 */
package com.lorvevia.aijia.mvp.view;

import com.lorvevia.aijia.base.BaseView;
import com.lorvevia.aijia.net.entity.ActivitySurpriseEntity;
import com.lorvevia.aijia.net.entity.GetBannerEntity;
import com.lorvevia.aijia.net.entity.OrderMasterListEntity;

import java.util.List;

public interface HomeMasterView extends BaseView {
    /**
     * Passes a phone string and an int status, with no entity.
     */
    void getAuthentication(String phone, int status);

    void masterWork(int workStatus);

    void initBanner(List<GetBannerEntity> bannerList);

    void initLocationPermissions(boolean isAllGranted);

    /**
     * Latitude comes before longitude here, unlike MasterDetailsMasterView, MasterDynamicView and
     * MyReleaseView, which take longitude first.
     */
    void location(String addressDetail, double latitude, double longitude, String city);

    void locationError(int errorCode);

    void adInformation(List<ActivitySurpriseEntity> entityList);

    void initOrder(List<OrderMasterListEntity> entityList);

    /**
     * The int is a count of pending items.
     */
    void noticeRed(int pendingNum);
}
