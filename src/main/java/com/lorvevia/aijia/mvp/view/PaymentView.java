/*
 * Callbacks for payment: an Alipay order string, the order detail, coupon status, success type,
 * and WeiXin pay data.
 */
package com.lorvevia.aijia.mvp.view;

import com.lorvevia.aijia.base.BaseView;
import com.lorvevia.aijia.net.entity.GetWeiXinPayOrderEntity;
import com.lorvevia.aijia.net.entity.OrderDetailEntity;
import com.lorvevia.aijia.net.entity.PayEntity;

public interface PaymentView extends BaseView {
    /**
     * Receives the order info as one String.
     */
    void payZhiFuBao(String orderInfo);

    void otherDetail(OrderDetailEntity entity);


    void useCouponStatus(int status);

    void handleSuccess(int type);

    /**
     * WeiXin data arrives in two shapes: payOrder takes GetWeiXinPayOrderEntity, and payWeiXin
     * takes PayEntity.OrderWeixinBean.
     */
    void payOrder(GetWeiXinPayOrderEntity entity);

    void payWeiXin(PayEntity.OrderWeixinBean orderWeixinBean);
}
