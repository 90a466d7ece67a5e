/*
 * One callback, submit, for a feedback screen, with no arguments.
 */
package com.lorvevia.aijia.mvp.view;

import com.lorvevia.aijia.base.BaseView;

public interface FeedBackAView extends BaseView {
    void submit();
}
