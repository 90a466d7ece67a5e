/*
 * Contract for phone registration with an SMS code and for sending that code.
 */
package com.lorvevia.aijia.mvp.presenter;

public interface RegisterPresenter {

    void register(String phone,String code,String pwd,boolean isChoice);
    void sendSmsCode(final String phone);
}
