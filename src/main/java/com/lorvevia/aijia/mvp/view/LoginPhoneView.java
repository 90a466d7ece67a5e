/*
 * Callbacks for phone login: login done, plus the code countdown.
 */
package com.lorvevia.aijia.mvp.view;

import com.lorvevia.aijia.base.BaseView;

public interface LoginPhoneView extends BaseView {
    void login();

    void onTick(long millisUntilFinished);
    void onStartQueryCode();
    void onFinish();
}
