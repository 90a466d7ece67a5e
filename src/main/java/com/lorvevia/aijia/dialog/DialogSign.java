/*
 * Shows a title-less dialog built from the dialog_sign layout. Its confirm button only dismisses
 * it, and the constructor does all the setup, so callers just construct it and call show().
 */
package com.lorvevia.aijia.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import com.lorvevia.aijia.R;

/**
 * 签到成功的提示
 */
public class DialogSign extends Dialog {

    public DialogSign(Context context) {
        super(context);
        // Must come before setContentView, because window features can't be requested once content
        // is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_sign);
        Button btnConfirm = findViewById(R.id.btn_confirm);
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
