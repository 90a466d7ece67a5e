/*
 * Contract for the payment screen: pay an order with a pay_type, withdrawals password and
 * recommend coupon id, reload the order's details, and check coupon usage status.
 */
package com.lorvevia.aijia.mvp.model;

import com.lorvevia.aijia.net.entity.BaseResult;
import com.lorvevia.aijia.net.entity.GetWeiXinPayOrderEntity;
import com.lorvevia.aijia.net.entity.OrderDetailEntity;
import com.lorvevia.aijia.net.entity.UseCouponStatusEntity;

import io.reactivex.Observable;

public interface PaymentModel {
    Observable<BaseResult<GetWeiXinPayOrderEntity>> payOrder(String order, String money, String pay_type, String withdrawals_password, String recommend_coupon_id);
    Observable<BaseResult<OrderDetailEntity>> orderDetail(String order);
    Observable<BaseResult<UseCouponStatusEntity>> useCouponStatus();
}
