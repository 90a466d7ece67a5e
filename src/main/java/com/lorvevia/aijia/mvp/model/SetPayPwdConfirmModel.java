/*
 * Declares the call that submits the confirmed payment password; the reply carries an empty body,
 * so only its result status matters.
 */
package com.lorvevia.aijia.mvp.model;

import com.lorvevia.aijia.net.entity.BaseResult;
import com.lorvevia.aijia.net.entity.EmptyEntity;

import io.reactivex.Observable;

public interface SetPayPwdConfirmModel {
    /**
     * 用户设置支付密码
     * @param withdrawals_password 提现密码
     */
    Observable<BaseResult<EmptyEntity>> setPayPassword(String withdrawals_password);
}
