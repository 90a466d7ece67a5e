/*
 * Declares the actions for an order waiting for acceptance: loading its details and resending the
 * order.
 */
package com.lorvevia.aijia.mvp.presenter;

public interface WaitReceiptPresenter {
    //订单详情
    void orderDetail(String order);

    //再次发起订单
    void resendOrder(String order);

}
