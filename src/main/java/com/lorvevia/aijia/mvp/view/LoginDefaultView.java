/*
 * Callbacks for the default login: binding a third-party account by openId and type, or a
 * completed login.
 */
package com.lorvevia.aijia.mvp.view;

import com.lorvevia.aijia.base.BaseView;

public interface LoginDefaultView extends BaseView {
    void thirdToBind(String openId, String type);
    void login();
}
