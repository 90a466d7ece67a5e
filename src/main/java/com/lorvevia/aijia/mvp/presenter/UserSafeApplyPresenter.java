/*
 * Declares the after-sales application actions: the permission request, loading the selectable
 * reasons, and submitting an application with optional images.
 */
package com.lorvevia.aijia.mvp.presenter;

import android.app.Activity;

import java.util.List;

public interface UserSafeApplyPresenter {

    //初始化相机权限
    void initCameraPermissions(Activity act);

    //客服原因
    void getCustomerServiceReason();

    //提交售后申请
    void customerService(String order, String word, String reason, List<String> img_set);


}
