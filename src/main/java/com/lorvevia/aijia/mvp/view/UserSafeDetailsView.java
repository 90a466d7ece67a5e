/*
 * Callbacks that deliver a CustomerServiceDetailEntity, an OrderDetailEntity for other details,
 * and a no-argument enterCustomerServiceOver signal, on top of BaseView.
 */
package com.lorvevia.aijia.mvp.view;

import com.lorvevia.aijia.base.BaseView;
import com.lorvevia.aijia.net.entity.CustomerServiceDetailEntity;
import com.lorvevia.aijia.net.entity.OrderDetailEntity;

public interface UserSafeDetailsView extends BaseView {

    void customerServiceDetail(CustomerServiceDetailEntity customerServiceDetailEntity);

    void otherDetail(OrderDetailEntity orderDetailEntity);

    void enterCustomerServiceOver();

}
