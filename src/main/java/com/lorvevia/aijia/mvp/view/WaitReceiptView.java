/*
 * Callbacks delivering an OrderDetailEntity and a no-argument signal for a resent order.
 */
package com.lorvevia.aijia.mvp.view;

import com.lorvevia.aijia.base.BaseView;
import com.lorvevia.aijia.net.entity.OrderDetailEntity;

public interface WaitReceiptView extends BaseView {

    void otherDetail(OrderDetailEntity orderDetailEntity);

    void resendOrder();

}
