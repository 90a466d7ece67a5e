/*
 * Callbacks for an insurance application payment, plus the camera-permission outcome.
 */
package com.lorvevia.aijia.mvp.view;

import com.lorvevia.aijia.base.BaseView;

public interface ApplyInsuranceView extends BaseView {
    void applicationInsurancePay();

    void initCameraPermissions(boolean isAllGranted);
}
