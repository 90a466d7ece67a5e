/*
 * Keeps at most one non-cancelable progress dialog at a time in a static field. Each show
 * dismisses the previous dialog before creating a new one for the given context.
 */
package com.lorvevia.aijia.widget;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * 全局的加载中对话框：同一时间只显示一个
 */
public class LoadingDialog {

    private static ProgressDialog dialog;

    public static void show(Context context) {
        show(context, "加载中...");
    }

    public static void show(Context context, String message) {
        // Closes any earlier dialog, so repeated show calls never stack dialogs.
        dismiss();
        dialog = new ProgressDialog(context);
        dialog.setMessage(message);
        dialog.setCancelable(false);
        dialog.show();
    }

    public static void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        // The reference is cleared even if the dialog was not showing, so its context is not kept.
        dialog = null;
    }
}
