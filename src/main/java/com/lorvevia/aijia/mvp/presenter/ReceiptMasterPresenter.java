/*
 * Operations a master's order-receipt screen can ask for: the untreated order message with
 * coordinates, calling a phone number, the door step, permission requests and location lookup.
 */
package com.lorvevia.aijia.mvp.presenter;

import android.app.Activity;
import android.content.Context;

public interface ReceiptMasterPresenter {
    void orderMessageUntreated(String order, String latitude, String longitude);

    void callPhone(Activity activity, String phone_mob);

    void initCallPermissions(Activity activity, String phone_mob);

    void enterMasterWorkerToDoor(String order);

    void initCameraPermissions(Activity activity);

    void initLocationPermissions(Context context);

    void location(String cityArea, double latitude, double longitude, String address);
}
