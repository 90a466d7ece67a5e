/*
 * Callbacks for a service-notice screen: the notice detail entity and the result of acting on that
 * notice.
 */
package com.lorvevia.aijia.mvp.view;

import com.lorvevia.aijia.base.BaseView;
import com.lorvevia.aijia.net.entity.AddOrderServiceNoticeDetailEntity;

public interface AddSingleView extends BaseView {
    void addOrderServiceNoticeDetail(AddOrderServiceNoticeDetailEntity entity);

    /**
     * Takes the order id first and the phone second.
     */
    void addOrderServiceNoticeOperation(String orderId, String phone);

    /**
     * The phone number travels with the call-permission result.
     */
    void initCallPermissions(boolean isAllGranted, String phone);
}
