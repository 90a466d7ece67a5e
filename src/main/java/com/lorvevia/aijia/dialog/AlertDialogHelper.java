/*
 * Builds and shows a non-cancelable AlertDialog in one call, so back presses and outside taps
 * can't close it and only a button does.
 */
package com.lorvevia.aijia.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.text.TextUtils;

import com.lorvevia.aijia.callback.ResultCallback;

/**
 * 提示 / 确认对话框；标题或取消按钮文字为空时不显示，按钮的回调可以为 null
 */
public class AlertDialogHelper {

    public static void show(Context context, String title, CharSequence message, String positive, String negative,
                            final ResultCallback onPositive, final ResultCallback onNegative) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(positive, (dialog, which) -> {
                    // Button callbacks receive null as the result; AlertDialog closes itself after
                    // a button click.
                    if (onPositive != null) {
                        onPositive.onResult(null);
                    }
                });
        if (!TextUtils.isEmpty(title)) {
            builder.setTitle(title);
        }
        // An empty negative label adds no second button, leaving a single-button alert.
        if (!TextUtils.isEmpty(negative)) {
            builder.setNegativeButton(negative, (dialog, which) -> {
                if (onNegative != null) {
                    onNegative.onResult(null);
                }
            });
        }
        builder.show();
    }
}
