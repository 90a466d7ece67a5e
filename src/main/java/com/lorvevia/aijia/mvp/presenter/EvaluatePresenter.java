/*
 * Contract for the evaluation screen: load the evaluation tags, submit a rated evaluation with
 * optional images, and request camera permissions.
 */
package com.lorvevia.aijia.mvp.presenter;

import android.app.Activity;

import java.util.List;

public interface EvaluatePresenter {

    void evaluationType();

    void evaluation(String order, String tag, String word, List<String> img_set, String attitude, String quality, String to_door_time);

    void initCameraPermissions(Activity activity);

}
