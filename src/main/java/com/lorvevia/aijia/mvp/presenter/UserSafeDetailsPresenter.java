/*
 * Declares the after-sales detail actions: loading the order, loading its after-sales record, and
 * ending the after-sales case.
 */
package com.lorvevia.aijia.mvp.presenter;

public interface UserSafeDetailsPresenter {

    //订单详情
    void orderDetail(String order);

    //维权订单详情
    void customerServiceDetail(String order);

    //结束维权
    void enterCustomerServiceOver(String order);

}
