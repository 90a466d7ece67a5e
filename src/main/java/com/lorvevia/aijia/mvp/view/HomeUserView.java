/*
 * Callbacks for a user's home screen: the default address, location, banners, unpaid orders,
 * discounts, repair types, a home image and activities.
 */
package com.lorvevia.aijia.mvp.view;

import com.lorvevia.aijia.base.BaseView;
import com.lorvevia.aijia.net.entity.ActivitySurpriseEntity;
import com.lorvevia.aijia.net.entity.AddressListEntity;
import com.lorvevia.aijia.net.entity.DiscountEntity;
import com.lorvevia.aijia.net.entity.GetBannerEntity;
import com.lorvevia.aijia.net.entity.GetSlideRepairTypeEntity;
import com.lorvevia.aijia.net.entity.OrderListEntity;

import java.util.List;

public interface HomeUserView extends BaseView {
    /**
     * The default address arrives as a list of AddressListEntity, not as a single entity.
     */
    void defaultAddress(List<AddressListEntity> addressList);

    void initLocationPermissions(boolean isAllGranted);

    /**
     * Takes five values: ddress, latitude, longitude, addressDetail, and city. The two strings
     * come before and after the coordinates.
     */
    void location(String ddress, double latitude, double longitude, String addressDetail, String city);

    void locationError(int errorCode);

    void initBanner(List<GetBannerEntity> bannerList);

    void initUnPayOrder(List<OrderListEntity> unPayOrderList);

    void discount(List<DiscountEntity> discountList);

    /**
     * The repair type data comes with a typeName string, like AuthenticationView's getRepairType.
     */
    void getSlideRepairType(List<GetSlideRepairTypeEntity> data,String typeName);

    /**
     * Only a URL string is passed.
     */
    void homePageImg(String url);

    void activitySurprise(List<ActivitySurpriseEntity> entityList);
}
