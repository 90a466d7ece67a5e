/*
 * Callbacks for a user's receipt: the order detail, and call permission with the phone.
 */
package com.lorvevia.aijia.mvp.view;

import com.lorvevia.aijia.base.BaseView;
import com.lorvevia.aijia.net.entity.OrderDetailEntity;

public interface ReceiptUserView extends BaseView {
    void otherDetail(OrderDetailEntity entity);

    void initCallPermissions(boolean isAllGranted, String phone);
}
