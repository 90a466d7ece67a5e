/*
 * Contract for withdrawals: read the user's balance, and request a withdrawal with a pay type,
 * account, amount and cash password.
 */
package com.lorvevia.aijia.mvp.model;

import com.lorvevia.aijia.net.entity.BaseResult;
import com.lorvevia.aijia.net.entity.EmptyEntity;
import com.lorvevia.aijia.net.entity.GetBalanceEntity;

import io.reactivex.Observable;

public interface CashModel {
    Observable <BaseResult<EmptyEntity>> OrderForUserWithdrawals( String payType, String payAccount, String cashMoney, String cashPwd);
    Observable <BaseResult<GetBalanceEntity>>getUserBalance();
}
