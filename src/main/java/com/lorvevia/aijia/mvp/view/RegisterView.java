/*
 * Callbacks for a register result and a countdown's start, tick and finish.
 */
package com.lorvevia.aijia.mvp.view;

import com.lorvevia.aijia.base.BaseView;

public interface RegisterView extends BaseView {

    void register();

    void onStartQueryCode();

    void onFinish();

    void onTick(long s);

}
