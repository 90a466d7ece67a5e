/*
 * Callbacks for a complaint: the reason list, the camera-permission outcome, and complaint
 * submitted.
 */
package com.lorvevia.aijia.mvp.view;

import com.lorvevia.aijia.base.BaseView;
import com.lorvevia.aijia.net.bean.CancelReasonBean;

import java.util.List;

public interface ComplaintView extends BaseView {
    void complaintsReason(List<CancelReasonBean> cancelReasonList);

    void initCameraPermissions(boolean isAllGranted);

    void submitComplaintsReason();
}
