/*
 * Callbacks for a master handling a cancel notice: its detail, the operation result, the related
 * order, and call permission.
 */
package com.lorvevia.aijia.mvp.view;

import com.lorvevia.aijia.base.BaseView;
import com.lorvevia.aijia.net.entity.CancelOrderServiceNoticeDetailEntity;
import com.lorvevia.aijia.net.entity.OrderDetailEntity;

public interface MasterCancelOrderView extends BaseView {
    void cancelOrderServiceNoticeDetail(CancelOrderServiceNoticeDetailEntity entity);

    /**
     * Returns the order id together with the resulting status string.
     */
    void cancelOrderServiceNoticeOperation(String orderId, String status);

    void otherDetail(OrderDetailEntity entity);

    void initCallPermissions(boolean isAllGranted,String phone);
}
