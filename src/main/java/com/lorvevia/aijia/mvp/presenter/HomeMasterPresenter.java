/*
 * Contract for the master's home screen: ads, banners, setting and reading work status, the paged
 * order list, authentication and notice-dot checks, location permission and location fixes.
 */
package com.lorvevia.aijia.mvp.presenter;

import android.content.Context;

public interface HomeMasterPresenter {

    void adInformation();

    void getBanner(String type);

    void masterWork(int work_status, String longitude, String latitude);

    void orderMasterList(String page, String status);

    void getAuthentication(int type);

    void noticeRed();

    void masterWorkStatus();

    void initLocationPermissions(Context context);

    void location(String location, double latitude, double longitude, String address);

}
