/*
 * Single-method callback; result may be null, as AlertDialogHelper passes.
 */
package com.lorvevia.aijia.callback;

/**
 * 通用结果回调：对话框的选择、列表项点击等，结果的类型由调用处约定
 */
public interface ResultCallback {

    void onResult(Object result);
}
