/*
 * Dialog with a number field and cancel/confirm buttons; confirm parses the text with
 * CommonUtils.formatDouble, refuses values of zero or less with a toast, and otherwise passes the
 * number to the listener and dismisses.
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
 * 修改维修项目的数量；确定时把输入的数量交给调用方并关闭
 */
public class DialogNumber extends Dialog {

    private EditText etNumber;
    private OnConfirmClickListener listener;

    public DialogNumber(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_number);
        etNumber = findViewById(R.id.et_number);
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
                double number = CommonUtils.formatDouble(UIUtils.getStrEditView(etNumber));
                // Zero and negatives keep the dialog open: e.g. input 0 shows the toast, input 2.5
                // reaches the listener as 2.5.
                if (number <= 0) {
                    ToastUtils.showToastShort("请输入数量");
                    return;
                }
                if (listener != null) {
                    listener.onConfirm(number);
                }
                // Dismissal follows a valid entry even with no listener, so the value is then
                // dropped.
                dismiss();
            }
        });
    }

    public void setOnConfirmClickListener(OnConfirmClickListener listener) {
        this.listener = listener;
    }

    public interface OnConfirmClickListener {
        void onConfirm(double number);
    }
}
