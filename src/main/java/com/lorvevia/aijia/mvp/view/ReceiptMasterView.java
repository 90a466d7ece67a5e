/*
 * Callbacks for a master taking an order: the untreated message, call, camera and location
 * permissions, location, and the arrival step.
 */
package com.lorvevia.aijia.mvp.view;

import com.lorvevia.aijia.base.BaseView;
import com.lorvevia.aijia.net.entity.OrderMessageUntreatedEntity;

public interface ReceiptMasterView extends BaseView {
    void orderMessageUntreated(OrderMessageUntreatedEntity entity);

    void initCallPermissions(boolean isAllGranted, String phone);

    void initCameraPermissions(boolean isAllGranted);

    void initLocationPermissions(boolean isAllGranted);

    /**
     * Latitude comes before longitude, as in HomeMasterView.
     */
    void location(String addressDetail, double latitude, double longitude, String city);

    void locationError(int errorCode);

    /**
     * Takes no arguments.
     */
    void enterMasterWorkerToDoor();
}
