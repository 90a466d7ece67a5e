/*
 * Callbacks for a release-community result and the camera permission status.
 */
package com.lorvevia.aijia.mvp.view;

import com.lorvevia.aijia.base.BaseView;

public interface ReleaseView extends BaseView {

    void releaseCommunity();

    void initCameraPermissions(boolean status);

}
