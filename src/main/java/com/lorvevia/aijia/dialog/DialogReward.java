/*
 * Dialog with an amount field and cancel/confirm buttons; confirm checks the amount numerically
 * but passes the raw text on, then dismisses.
 */
package com.lorvevia.aijia.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;

import com.lorvevia.aijia.R;
import com.lorvevia.aijia.util.CommonUtils;
import com.lorvevia.aijia.util.ToastUtils;
import com.lorvevia.aijia.util.UIUtils;

/**
 * 打赏师傅：填写金额（元），确定时把金额交给调用方并关闭
 */
public class DialogReward extends Dialog {

    private EditText etMoney;
    private OnConfirmClickListener listener;

    public DialogReward(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_reward);
        etMoney = findViewById(R.id.et_money);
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
                String reward = UIUtils.getStrEditView(etMoney);
                // The check uses the parsed number while the listener gets the original string:
                // e.g. input 5 passes as "5", while input 0 or -3 shows the toast and keeps the
                // dialog open.
                if (CommonUtils.formatDouble(reward) <= 0) {
                    ToastUtils.showToastShort("请输入打赏金额");
                    return;
                }
                if (listener != null) {
                    listener.onConfirm(reward);
                }
                // Dismisses after any accepted amount, even when no listener is set.
                dismiss();
            }
        });
    }

    public void setOnConfirmClickListener(OnConfirmClickListener listener) {
        this.listener = listener;
    }

    public interface OnConfirmClickListener {
        void onConfirm(String reward);
    }
}
