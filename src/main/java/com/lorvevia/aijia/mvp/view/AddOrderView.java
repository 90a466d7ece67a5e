/*
 * Callbacks for adding an order, and whether all camera permissions were granted.
 */
package com.lorvevia.aijia.mvp.view;

import com.lorvevia.aijia.base.BaseView;

public interface AddOrderView extends BaseView {
    void addOrder();

    void initCameraPermissions(boolean isAllGranted);
}
