/*
 * Prompts for a numeric, masked pay password capped at 6 characters. On OK it either shows a
 * length error toast or hands the caller a map under the key paypwd. The callback is read at click
 * time, so setResultCallback may also be called after show().
 */
package com.lorvevia.aijia.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.text.InputFilter;
import android.text.InputType;
import android.widget.EditText;

import com.lorvevia.aijia.callback.ResultCallback;
import com.lorvevia.aijia.util.ToastUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 输入 6 位数字支付密码，确定时回调 Map{"paypwd": 密码}
 */
public class PayPasswordDialog {

    private final Context context;
    private ResultCallback resultCallback;

    public PayPasswordDialog(Context context) {
        this.context = context;
    }

    public void setResultCallback(ResultCallback resultCallback) {
        this.resultCallback = resultCallback;
    }

    public void show() {
        final EditText editText = new EditText(context);
        editText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        // LengthFilter blocks input beyond 6 characters, so the check below only has to catch
        // shorter entries.
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
        editText.setHint("请输入支付密码");
        new AlertDialog.Builder(context)
                .setTitle("输入支付密码")
                .setView(editText)
                .setPositiveButton("确定", (dialog, which) -> {
                    String password = editText.getText().toString();
                    // Shorter input such as "1234" shows a toast and returns without a callback;
                    // the builder's button still closes the dialog afterwards.
                    if (password.length() != 6) {
                        ToastUtils.showToastShort("支付密码为6位数字");
                        return;
                    }
                    Map<String, String> result = new HashMap<>();
                    result.put("paypwd", password);
                    if (resultCallback != null) {
                        resultCallback.onResult(result);
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }
}
