/*
 * Contract for binding a phone number to a third-party login by SMS code.
 */
package com.lorvevia.aijia.mvp.presenter;

/**
 * LoginBindPhone P层
 */
public interface LoginBindPhonePresenter {

    void sendSmsCode(String phone);

    void bindPhone(String telephone, String sms_code, String third_party_type, String json);

}
