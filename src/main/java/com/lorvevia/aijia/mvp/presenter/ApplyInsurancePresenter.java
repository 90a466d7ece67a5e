/*
 * Declares requesting camera and storage permission and submitting an insurance claim made of a
 * message and local picture paths.
 */
package com.lorvevia.aijia.mvp.presenter;

import android.app.Activity;

import java.util.List;

public interface ApplyInsurancePresenter {
    //初始化相机权限
    void initCameraPermissions(Activity activity);

    //申请保险理赔
    void applicationInsurancePay(String order, String message, List<String> picture_path);
}
