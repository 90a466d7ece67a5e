/*
 * Declares the login screen's presenter calls: password login, qqlogin and weixinLogin, sign-in
 * state check, third-party bind and login.
 */
package com.lorvevia.aijia.mvp.presenter;

public interface LoginPresenter {

    void login(String phone, String pwd);

    void qqlogin();

    void weixinLogin();

    void isLogin();

    void bindThirdParty(String user_id, String type, String union_json,String method);

    void loginFromThirdParty(String type, String union_json);
}
