/*
 * Callbacks for a master's after-sales screen: the customer-service entity, agree and disagree
 * results, camera permission, and order details.
 */
package com.lorvevia.aijia.mvp.view;

import com.lorvevia.aijia.base.BaseView;
import com.lorvevia.aijia.net.entity.MasterGetOrderCustomerServiceEntity;
import com.lorvevia.aijia.net.entity.MasterGetOrderDetailsEntity;

public interface MasterApplySafeView extends BaseView {
    void masterGetOrderCustomerService(MasterGetOrderCustomerServiceEntity entity);

    /**
     * Agree and disagree are separate no-argument callbacks, not one status value.
     */
    void agreeCustomerService();

    void disagreeCustomerService();

    void initCameraPermissions(boolean isAllGranted);

    void masterGetOrderDetails(MasterGetOrderDetailsEntity entity);
}
