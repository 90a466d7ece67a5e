/*
 * Single callback reporting the camera permission status as a boolean.
 */
package com.lorvevia.aijia.mvp.view;

import com.lorvevia.aijia.base.BaseView;

public interface ScanView extends BaseView {


    void initCameraPermissions(boolean status);

}
