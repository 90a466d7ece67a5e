/*
 * Non-cancelable alert shown while a fingerprint is awaited. Its only way out is the 取消 button,
 * which reports null to the callback stored by setCallback. showError replaces the message with
 * red error text.
 */
package com.lorvevia.aijia.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;

import com.lorvevia.aijia.callback.ResultCallback;

/**
 * 验证指纹时显示的对话框；点“取消”时回调（结果为 null）
 */
public class FingerprintDialog extends AlertDialog {

    private ResultCallback callback;

    public FingerprintDialog(Context context) {
        super(context);
        setTitle("指纹验证");
        setMessage("请验证指纹");
        // With cancel disabled, back presses and outside taps don't close the dialog, so the
        // negative button is the only exit.
        setCancelable(false);
        setButton(BUTTON_NEGATIVE, "取消", (dialog, which) -> {
            if (callback != null) {
                callback.onResult(null);
            }
        });
    }

    public void setCallback(ResultCallback callback) {
        this.callback = callback;
    }

    /**
     * 在显示中的对话框里显示错误提示（红字）
     */
    public void showError(String error) {
        setMessage(error);
        // Looks up the platform message view so it can be recoloured; the lookup relies on the
        // dialog's views already having been created by showing it.
        TextView messageView = findViewById(android.R.id.message);
        messageView.setTextColor(Color.RED);
    }
}
