/*
 * Callbacks for login by password, QQ or WeiXin, third-party binding, and login state.
 */
package com.lorvevia.aijia.mvp.view;

import com.lorvevia.aijia.base.BaseView;

public interface LoginView extends BaseView {
    void login();

    void qqlogin();

    void weixinLogin();

    void thirdToBind(String openId, String type);

    /**
     * A boolean reports whether the user is logged in.
     */
    void isLogin(boolean isLOgin);
}
