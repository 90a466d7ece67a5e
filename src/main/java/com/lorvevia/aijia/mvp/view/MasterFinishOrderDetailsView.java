/*
 * Receives the order details entity for a finished order.
 */
package com.lorvevia.aijia.mvp.view;

import com.lorvevia.aijia.base.BaseView;
import com.lorvevia.aijia.net.entity.MasterGetOrderDetailsEntity;

public interface MasterFinishOrderDetailsView extends BaseView {
    void masterGetOrderDetails(MasterGetOrderDetailsEntity entity);
}
