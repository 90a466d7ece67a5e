/*
 * Title-less dialog from dialog_security that raises the soft keyboard and watches its password
 * field. When the text reaches PASSWORD_LENGTH characters, it dismisses itself and then passes the
 * text to the listener, if one is set.
 */
package com.lorvevia.aijia.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;

import com.lorvevia.aijia.R;

/**
 * 输入 6 位支付密码；输满 6 位时关闭并把密码交给调用方
 */
public class SecurityDialog extends Dialog {

    private static final int PASSWORD_LENGTH = 6;

    private InputCompleteListener listener;

    public SecurityDialog(Activity activity) {
        super(activity);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_security);
        // Asks the window to open the keyboard as soon as the dialog appears.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        EditText etPassword = findViewById(R.id.et_password);
        etPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Uses equality rather than >=, so the callback fires only when a change brings
                // the text to exactly 6 characters, for example when the sixth digit is typed.
                if (s.length() == PASSWORD_LENGTH) {
                    // The dialog is dismissed before the callback, so the listener runs with the
                    // dialog already closed.
                    dismiss();
                    if (listener != null) {
                        listener.inputComplete(s.toString());
                    }
                }
            }
        });
    }

    public void setOnInputCompleteListener(InputCompleteListener listener) {
        this.listener = listener;
    }

    public interface InputCompleteListener {
        void inputComplete(String password);
    }
}
