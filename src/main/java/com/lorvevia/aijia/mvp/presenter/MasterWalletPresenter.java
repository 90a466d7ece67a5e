/*
 * Declares the wallet screen's two requests: paged trade history and an earnings summary.
 */
package com.lorvevia.aijia.mvp.presenter;

public interface MasterWalletPresenter {
    /**
     * 管理端交易记录
     */
    void masterTradeHistory(String type,int page);

    /**
     * 管理端收益汇总
     */
    void masterAmount();
}
