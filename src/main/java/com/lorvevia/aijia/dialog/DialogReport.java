/*
 * Dialog with a reason field and cancel/confirm buttons; cancel dismisses, confirm refuses empty
 * text with a toast and otherwise passes the text to the listener. Confirm never dismisses, so the
 * caller must close it.
 */
package com.lorvevia.aijia.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;

import com.lorvevia.aijia.R;
import com.lorvevia.aijia.util.ToastUtils;
import com.lorvevia.aijia.util.UIUtils;

/**
 * 举报评论：填写举报原因，确定时交给调用方，由调用方关闭
 */
public class DialogReport extends Dialog {

    private EditText etReason;
    private OnConfirmClickListener listener;

    public DialogReport(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_report);
        etReason = findViewById(R.id.et_reason);
        Button btnCancel = findViewById(R.id.btn_cancel);
        Button btnConfirm = findViewById(R.id.btn_confirm);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String reason = UIUtils.getStrEditView(etReason);
                // Empty text keeps the dialog open with a prompt and no callback.
                if (reason.isEmpty()) {
                    ToastUtils.showToastShort("请输入举报原因");
                    return;
                }
                // A confirm with no listener leaves the dialog open and does nothing.
                if (listener != null) {
                    listener.onConfirm(reason);
                }
            }
        });
    }

    public void setOnConfirmClickListener(OnConfirmClickListener listener) {
        this.listener = listener;
    }

    public interface OnConfirmClickListener {
        void onConfirm(String reason);
    }
}
