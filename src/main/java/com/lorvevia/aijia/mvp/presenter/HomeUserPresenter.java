/*
 * Contract for the user's home screen: repair-type slides, surprise activities, banners, the home
 * image, orders, addresses, location and its permission, and discounts.
 */
package com.lorvevia.aijia.mvp.presenter;

import android.content.Context;

public interface HomeUserPresenter {

    void getSlideRepairType(String type);

    void activitySurprise();

    void getBanner(String type);

    void homePageImg();

    void orderList(int isUnused);

    void addressList();

    void location(String location, double latitude, double longitude, String address, String district);

    void initLocationPermissions(Context context);

    void discount();
}
