/*
 * Callbacks for a received order: the order detail, call permission, and the add-notice detail and
 * operation.
 */
package com.lorvevia.aijia.mvp.view;

import com.lorvevia.aijia.base.BaseView;
import com.lorvevia.aijia.net.entity.AddOrderServiceNoticeDetailEntity;
import com.lorvevia.aijia.net.entity.OrderDetailEntity;

public interface ReceivedOrderView extends BaseView {
    void otherDetail(OrderDetailEntity entity);

    void initCallPermissions(boolean isAllGranted, String phone);

    void addOrderServiceNoticeDetail(AddOrderServiceNoticeDetailEntity entity);

    /**
     * Takes the phone and a fileUrl, unlike AddSingleView's addOrderServiceNoticeOperation, which
     * takes an orderId and a phone.
     */
    void addOrderServiceNoticeOperation(String phone,String fileUrl);
}
