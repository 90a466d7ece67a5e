/*
 * Declares the single call that requests one page of master orders for a status.
 */
package com.lorvevia.aijia.mvp.presenter;

public interface AllMasterOrderPresenter {
    //大师订单列表
    void orderMasterList(int page, int status);
}
