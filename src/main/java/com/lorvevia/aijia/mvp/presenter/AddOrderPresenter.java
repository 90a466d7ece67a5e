/*
 * Declares the order-creation steps: requesting camera permissions and submitting an order with a
 * list of image paths.
 */
package com.lorvevia.aijia.mvp.presenter;

import android.app.Activity;

import java.util.List;

public interface AddOrderPresenter {
    void initCameraPermissions(Activity activity);

    void addOrder(String store_id, String serve_type_id, List<String> img_set, String note, String requirement);
}
