/*
 * Contract for password recovery: send an SMS code to a phone, then check the phone and code
 * together.
 */
package com.lorvevia.aijia.mvp.presenter;

public interface ForgetPwdPresenter {

    void sendSmsCode(String phone);

    void next(String phone, String code);

}
