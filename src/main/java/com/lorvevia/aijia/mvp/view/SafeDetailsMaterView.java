/*
 * Two callbacks that hand the view a MasterGetOrderDetailsEntity and a
 * MasterGetOrderCustomerServiceEntity; the parameters are typed as entities although named as
 * beans.
 */
package com.lorvevia.aijia.mvp.view;

import com.lorvevia.aijia.base.BaseView;
import com.lorvevia.aijia.net.entity.MasterGetOrderCustomerServiceEntity;
import com.lorvevia.aijia.net.entity.MasterGetOrderDetailsEntity;

public interface SafeDetailsMaterView extends BaseView {

    void masterGetOrderDetails(MasterGetOrderDetailsEntity masterGetOrderDetailsBean);

    void masterGetOrderCustomerService(MasterGetOrderCustomerServiceEntity masterGetOrderCustomerServiceBean);

}
