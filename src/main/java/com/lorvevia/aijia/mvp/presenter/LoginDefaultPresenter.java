/*
 * Contract for logging in with a third-party account's type and data.
 */
package com.lorvevia.aijia.mvp.presenter;

/**
 * UserDefaultLogin P层
 */
public interface LoginDefaultPresenter {

    void loginFromThirdParty(String third_party_type, String json);

}
