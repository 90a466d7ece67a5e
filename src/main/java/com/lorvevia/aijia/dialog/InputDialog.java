/*
 * Two single-line text prompts built on AlertDialog.Builder. The instance form keeps a context,
 * prefill text and callback, and show() builds a fresh EditText and dialog on each call. The
 * static showDialog builds a non-cancelable password prompt with separate ok and cancel callbacks.
 * In both, the OK handler trims the input and skips the callback when nothing is left, so
 * whitespace-only input counts as no input.
 */
package com.lorvevia.aijia.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.text.InputType;
import android.text.TextUtils;
import android.widget.EditText;

import com.lorvevia.aijia.callback.ResultCallback;

/**
 * 输入一行文字的对话框，确定时回调输入的文字（String），空的输入不回调
 */
public class InputDialog {

    private final Context context;
    private final String text;
    private ResultCallback callback;

    public InputDialog(Context context) {
        this(context, "");
    }

    /**
     * @param text 输入框里的原有文字
     */
    public InputDialog(Context context, String text) {
        this.context = context;
        this.text = text;
    }

    public void setCallback(ResultCallback callback) {
        this.callback = callback;
    }

    public void show() {
        // A new EditText is made on each show() call, so repeated shows start from the prefill
        // text rather than from earlier typing.
        final EditText editText = new EditText(context);
        editText.setSingleLine();
        editText.setText(text);
        new AlertDialog.Builder(context)
                .setView(editText)
                .setPositiveButton("确定", (dialog, which) -> {
                    // Input is trimmed first: "  abc " is reported as "abc", while "   " becomes
                    // empty and no callback is made.
                    String input = editText.getText().toString().trim();
                    if (!TextUtils.isEmpty(input) && callback != null) {
                        callback.onResult(input);
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    /**
     * 输入密码的对话框（安全验证）
     *
     * @param hint     输入框提示，可为 null
     * @param onOk     确定且输入不为空时回调输入的密码（String）
     * @param onCancel 取消时回调
     */
    public static void showDialog(Context context, String title, String ok, String cancel, final ResultCallback onOk,
                                  String hint, final ResultCallback onCancel) {
        final EditText editText = new EditText(context);
        editText.setSingleLine();
        // The password variation needs TYPE_CLASS_TEXT alongside it for the characters to be
        // masked.
        editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        editText.setHint(TextUtils.isEmpty(hint) ? "请输入登录密码" : hint);
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setView(editText)
                .setCancelable(false)
                .setPositiveButton(ok, (dialog, which) -> {
                    String password = editText.getText().toString().trim();
                    if (!TextUtils.isEmpty(password)) {
                        onOk.onResult(password);
                    }
                })
                .setNegativeButton(cancel, (dialog, which) -> {
                    if (onCancel != null) {
                        // null is passed because cancelling carries no value.
                        onCancel.onResult(null);
                    }
                })
                .show();
    }
}
