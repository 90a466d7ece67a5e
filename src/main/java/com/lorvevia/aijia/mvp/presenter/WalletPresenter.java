/*
 * Declares the wallet actions: reading the user's balance and paging through trade history.
 */
package com.lorvevia.aijia.mvp.presenter;

public interface WalletPresenter {

    //用户余额信息
    void getUserBalance();

    //交易记录
    void userTradeHistory(int page);

}
