/*
 * Declares loading cancel reasons, submitting an order cancellation with a reason, pictures and a
 * cancel id, and requesting camera permission.
 */
package com.lorvevia.aijia.mvp.presenter;

import android.app.Activity;

import java.util.List;

public interface CancelOrderPresenter {
    //取消原因
    void cancelReason();

    //取消订单
    void submitCancelOrder(String order, String reason, List<String> img_set, String cancel_id);

    //初始化相机权限
    void initCameraPermissions(Activity activity);
}
