/*
 * Contract for paging recommended coupons and claiming a red bag by id and list position.
 */
package com.lorvevia.aijia.mvp.presenter;

public interface RedBagPresenter {

    void recommendCouponList(int page);
    void getRedBag(String target_id, int position);
}
