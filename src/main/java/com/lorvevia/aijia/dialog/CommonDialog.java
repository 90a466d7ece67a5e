/*
 * Dialog with no title bar whose content is set only when showDialog1 runs; that call fills the
 * message and button text, blocks cancel, and shows the dialog.
 */
package com.lorvevia.aijia.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.lorvevia.aijia.R;

/**
 * 通用提示对话框；showDialog1 为一条消息加一个按钮，点击按钮关闭并回调
 */
public class CommonDialog extends Dialog {

    /**
     * @param type 对话框样式；只有 1 一种（一条消息加一个按钮，即 showDialog1）
     */
    public CommonDialog(int type, Activity activity) {
        super(activity);
        // The no-title feature must be requested before content is set, which happens later in
        // showDialog1.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    /**
     * 显示消息和一个按钮，不可取消；点击按钮后关闭并调用 onConfirm
     */
    public void showDialog1(OnConfirmListener onConfirm, String msg, String btn) {
        setContentView(R.layout.dialog_common);
        setCancelable(false);
        TextView tvContent = findViewById(R.id.tv_content);
        Button btnConfirm = findViewById(R.id.btn_confirm);
        tvContent.setText(msg);
        btnConfirm.setText(btn);
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses before calling back, so onConfirm runs with this dialog already
                // closed.
                dismiss();
                onConfirm.onConfirm();
            }
        });
        show();
    }

    public interface OnConfirmListener {
        void onConfirm();
    }
}
