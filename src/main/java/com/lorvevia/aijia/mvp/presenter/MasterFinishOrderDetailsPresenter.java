/*
 * Declares the order details request for the finished-order presenter.
 */
package com.lorvevia.aijia.mvp.presenter;

public interface MasterFinishOrderDetailsPresenter {
    void masterGetOrderDetails(String order);
}
