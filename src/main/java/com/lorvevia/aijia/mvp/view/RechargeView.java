/*
 * Callbacks for recharging with either payment route.
 */
package com.lorvevia.aijia.mvp.view;

import com.lorvevia.aijia.base.BaseView;
import com.lorvevia.aijia.net.entity.GetAliPayOrderEntity;
import com.lorvevia.aijia.net.entity.GetWeiXinPayOrderEntity;

public interface RechargeView extends BaseView {

    /**
     * WeiXin and Ali each have their own order entity type.
     */
    void goToWeiXinPayOrder(GetWeiXinPayOrderEntity entity);

    void goToAliPayOrder(GetAliPayOrderEntity entity);
}
