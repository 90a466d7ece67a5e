/*
 * Contract for starting a recharge from a chosen payment way and amount.
 */
package com.lorvevia.aijia.mvp.presenter;

public interface RechargePresenter {

    void onNext(int position, String money);
}
