/*
 * Declares the call that submits the new withdrawal password.
 */
package com.lorvevia.aijia.mvp.presenter;

public interface SetPayPwdConfirmPresenter {
    // 提现设置密码
    void setPayPassword(String withdrawals_password);
}
