/*
 * Contract every view offers presenters: a progress dialog toggle and a Context.
 */
package com.lorvevia.aijia.base;

import android.content.Context;

/**
 * 所有 View 的基础接口
 */
public interface BaseView {

    void showDialog(boolean cancelable);

    void dismissDialog();

    Context getBaseViewContext();
}
