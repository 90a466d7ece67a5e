/*
 * Contract for loading the user's balance and submitting a cash withdrawal.
 */
package com.lorvevia.aijia.mvp.presenter;

public interface CashPresenter {

    void getBalance();
    void OrderForUserWithdrawals(String balance, int cashType, String account, String cashMoney,String cashPwd);
}
