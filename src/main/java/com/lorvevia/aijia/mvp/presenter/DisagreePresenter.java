/*
 * Contract for a presenter that requests camera permissions for a given activity.
 */
package com.lorvevia.aijia.mvp.presenter;

import android.app.Activity;

public interface DisagreePresenter {
    void initCameraPermissions(Activity activity);
}
