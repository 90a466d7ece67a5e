/*
 * Contract for paying an order: load it, check coupon use, and submit payment with amount, type,
 * password and coupon id.
 */
package com.lorvevia.aijia.mvp.presenter;

public interface PaymentPresenter {
    void orderDetail(String orderId);

    void payOrder(String orderId, String paymentAmount, String payType, String transactionPassword, String couponId);

    void useCouponStatus();
}
