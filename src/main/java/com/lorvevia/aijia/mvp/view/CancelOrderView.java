/*
 * Callbacks for cancelling an order: cancel reasons, the camera-permission outcome, and
 * cancellation submitted.
 */
package com.lorvevia.aijia.mvp.view;

import com.lorvevia.aijia.base.BaseView;
import com.lorvevia.aijia.net.bean.CancelReasonBean;

import java.util.List;

public interface CancelOrderView extends BaseView {
    void cancelReason(List<CancelReasonBean> cancelReasonList);

    void initCameraPermissions(boolean isAllGranted);

    void submitCancelOrder();
}
