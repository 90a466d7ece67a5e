/*
 * Declares the SMS code request and the code check used before setting a pay password.
 */
package com.lorvevia.aijia.mvp.presenter;

public interface SetPayPwdPresenter {
    // 获取验证码
    void sendSmsCode(String phone);

    // 验证验证码
    void checkSms(String phone, String sms_code);
}
