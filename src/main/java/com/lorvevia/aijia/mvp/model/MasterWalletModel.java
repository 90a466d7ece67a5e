/*
 * Declares a call for the current amount and a paged trade-history list chosen by trade_type and
 * page.
 */
package com.lorvevia.aijia.mvp.model;

import com.lorvevia.aijia.net.entity.BaseResult;
import com.lorvevia.aijia.net.entity.MasterAmountEntity;
import com.lorvevia.aijia.net.entity.MasterTradeHistoryEntity;

import io.reactivex.Observable;

import java.util.List;

public interface MasterWalletModel {

    Observable<BaseResult<MasterAmountEntity>> masterAmount();

    Observable<BaseResult<List<MasterTradeHistoryEntity>>> masterTradeHistory(String trade_type, String page);

}
