/*
 * A single callback reporting whether all camera permissions were granted.
 */
package com.lorvevia.aijia.mvp.view;

import com.lorvevia.aijia.base.BaseView;

public interface DisagreeView extends BaseView {
    void initCameraPermissions(boolean isAllGranted);
}
