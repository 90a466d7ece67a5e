/*
 * Contract for publishing a community item with text, images and coordinates, and for requesting
 * camera permission.
 */
package com.lorvevia.aijia.mvp.presenter;

import android.app.Activity;

import java.util.List;

public interface ReleasePresenter {

    void releaseCommunity(String content, List<String> imgList, String latitude, String longitude);
    void initCameraPermissions(Activity activity);
}
