/*
 * Contract for the complaint screen: camera permissions, loading complaint reasons, and submitting
 * a complaint with optional photos.
 */
package com.lorvevia.aijia.mvp.presenter;

import android.app.Activity;

import java.util.List;

public interface ComplaintPresenter {
    void initCameraPermissions(Activity activity);
    void complaintsReason();
    void submitComplaintsReason(String id, String reason, List<String> img_set, String other_reason);
}
