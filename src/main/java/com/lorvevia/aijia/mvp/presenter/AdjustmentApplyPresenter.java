/*
 * Declares the adjustment-request steps: camera permissions, loading the reason list, and
 * submitting a reason with images, a description, and a start and end time.
 */
package com.lorvevia.aijia.mvp.presenter;

import android.app.Activity;

import java.util.List;

public interface AdjustmentApplyPresenter {

    void initCameraPermissions(Activity activity);

    void adjustmentReason();

    void submitadjustmentReason(String target_id, final String reason,
                              final List<String> img_set, String describe, String start_time, String end_time);
}
