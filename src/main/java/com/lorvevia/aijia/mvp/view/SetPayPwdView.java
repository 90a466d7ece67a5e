/*
 * Callbacks for an SMS check result and a countdown's start, tick and finish.
 */
package com.lorvevia.aijia.mvp.view;

import com.lorvevia.aijia.base.BaseView;

public interface SetPayPwdView extends BaseView {

    void checkSms();

    void onStartQueryCode();

    void onFinish();

    void onTick(long s);

}
