/*
 * Countdown callbacks for a verification code: onTick with the milliseconds left,
 * onStartQueryCode, and onFinish.
 */
package com.lorvevia.aijia.mvp.view;

import com.lorvevia.aijia.base.BaseView;

public interface ForgetPwdView extends BaseView {
    void onTick(long millisUntilFinished);

    void onStartQueryCode();

    void onFinish();
}
