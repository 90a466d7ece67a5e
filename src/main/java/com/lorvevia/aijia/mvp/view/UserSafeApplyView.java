/*
 * Callbacks delivering CancelReasonEntity reasons for a customer-service request, the request's
 * result, and the camera permission status.
 */
package com.lorvevia.aijia.mvp.view;

import com.lorvevia.aijia.base.BaseView;
import com.lorvevia.aijia.net.entity.CancelReasonEntity;

import java.util.List;

public interface UserSafeApplyView extends BaseView {

    void getCustomerServiceReason(List<CancelReasonEntity> cancelReasonEntities);

    void customerService();

    void initCameraPermissions(boolean status);

}
