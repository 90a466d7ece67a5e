/*
 * Contract for phone login: request an SMS code, then log in with the phone, the code and a type.
 */
package com.lorvevia.aijia.mvp.presenter;

/**
 * UserLogin P层
 */
public interface LoginPhonePresenter {

    void sendSmsCode(String telephone);

    void login(String telephone, String sms_code, String type);

}
