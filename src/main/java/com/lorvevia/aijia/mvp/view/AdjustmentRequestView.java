/*
 * Callbacks for a time-change notice: its detail entity, the status after an operation on it, and
 * the related order detail.
 */
package com.lorvevia.aijia.mvp.view;

import com.lorvevia.aijia.base.BaseView;
import com.lorvevia.aijia.net.entity.ChangeTimeOrderServiceNoticeDetailEntity;
import com.lorvevia.aijia.net.entity.OrderDetailEntity;

public interface AdjustmentRequestView extends BaseView {
    void changeTimeOrderServiceNoticeDetail(ChangeTimeOrderServiceNoticeDetailEntity entity);

    /**
     * Only a status string comes back, with no order id, unlike MasterCancelOrderView's matching
     * callback.
     */
    void changeTimeOrderServiceNoticeOperation(String status);

    void otherDetail(OrderDetailEntity entity);
}
