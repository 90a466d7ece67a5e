/*
 * Inflates the bind layout in the constructor and exposes its two buttons through setters; clicks
 * are handled entirely by the caller's listeners.
 */
package com.lorvevia.aijia.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import com.lorvevia.aijia.R;

/**
 * 第三方登录的账号尚未绑定手机号时弹出：绑定手机号，或注册新账号（设置了注册监听才显示）
 */
public class DialogBindUtil extends Dialog {

    private Button btnBind, btnRegister;

    public DialogBindUtil(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_bind);
        btnBind = findViewById(R.id.btn_bind);
        btnRegister = findViewById(R.id.btn_register);
    }

    public void setBindOnClickListener(View.OnClickListener listener) {
        btnBind.setOnClickListener(listener);
    }

    /**
     * Attaching a register listener is also the only place the register button is made visible.
     */
    public void setRegisterOnClikListener(View.OnClickListener listener) {
        btnRegister.setOnClickListener(listener);
        btnRegister.setVisibility(View.VISIBLE);
    }
}
