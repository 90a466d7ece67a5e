/*
 * Callbacks for placing an order: price and release by city, camera and location permissions, and
 * location results.
 */
package com.lorvevia.aijia.mvp.view;

import com.lorvevia.aijia.base.BaseView;

public interface PlaceOrderView extends BaseView {
    void setServicePrice(String city);

    void releaseOrder(String city);

    void initCameraPermissions(boolean isAllGranted);

    void initLocationPermissions(boolean isAllGranted);

    /**
     * Latitude comes before longitude.
     */
    void location(String addressDetail, double latitude, double longitude, String city);

    void locationError(int errorCode);

}
