/*
 * Declares the wallet calls: reading the current balance and reading one page of the user's trade
 * history, with the page passed as a string.
 */
package com.lorvevia.aijia.mvp.model;

import com.lorvevia.aijia.net.entity.BaseResult;
import com.lorvevia.aijia.net.entity.GetBalanceEntity;
import com.lorvevia.aijia.net.entity.UserTradeHistoryEntity;

import io.reactivex.Observable;

import java.util.List;

public interface WalletModel {
    /**
     * 获取余额
     */
    Observable<BaseResult<GetBalanceEntity>> getUserBalance();

    /**
     * 用户交易记录
     * @param page
     */
    Observable<BaseResult<List<UserTradeHistoryEntity>>> userTradeHistory(String page);
}
