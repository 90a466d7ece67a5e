/*
 * Declares loading one page of recommended coupons, numbered from 1.
 */
package com.lorvevia.aijia.mvp.presenter;

public interface VoucherPresenter {

    void recommendCouponList(int page);

}
