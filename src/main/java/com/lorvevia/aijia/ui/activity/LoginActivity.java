/*
 * Runs the phone-and-password login screen. initView binds the views, fills the phone from the
 * "phone" extra and sends clicks to onClick. onClick either starts a login or leaves for
 * registration, password recovery or fingerprint login, finishing this screen in each of those
 * three cases. attemptLogin checks the input, shows a loading dialog and calls LoginApi.login. On
 * a "0" code it saves the user info and stores the account and an encrypted account-plus-password
 * string in preferences before closing.
 */
package com.lorvevia.aijia.ui.activity;

import androidx.annotation.Nullable;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.lorvevia.aijia.net.LoginApi;
import com.lorvevia.aijia.callback.ResponseCallback;
import com.lorvevia.aijia.data.UserSession;
import com.lorvevia.aijia.widget.LoadingDialog;
import com.lorvevia.aijia.util.CryptoHelper;
import com.lorvevia.aijia.util.PrefsHelper;
import com.lorvevia.aijia.util.ToastUtils;
import com.blankj.utilcode.util.RegexUtils;

import com.lorvevia.aijia.R;
import com.lorvevia.aijia.response.BaseResponse;
import com.lorvevia.aijia.response.UserInfoResponse;
import com.lorvevia.aijia.ui.view.Comm_EditView;
import com.lorvevia.aijia.ui.view.Comm_SubmitBtnView;

/**
 * 登录页面：手机号 + 密码登录；可去注册、找回密码。extra "phone"：填好的手机号
 */
public class LoginActivity extends BaseActivity {

    /**
     * 手机号
     */
    public Comm_EditView phoneEdit;

    /**
     * 密码
     */
    public Comm_EditView passwordEdit;

    /**
     * 登录按钮
     */
    public Comm_SubmitBtnView loginButton;

    /**
     * 注册、忘记密码、指纹登录（开启了指纹解锁时显示）
     */
    public TextView registerText, forgetPwdText, fingerprintLoginText;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ui_login);
        // initView must run after setContentView, since every findViewById in it looks up views in
        // the layout set on the line before.
        initView();
    }

    private void initView() {
        initBackButton();
        setTitleText("登录");

        phoneEdit = findViewById(R.id.et_phone);
        passwordEdit = findViewById(R.id.et_pwd);
        loginButton = findViewById(R.id.btn_login);
        registerText = findViewById(R.id.tv_register);
        forgetPwdText = findViewById(R.id.tv_forget_pwd);
        fingerprintLoginText = findViewById(R.id.tv_fingerprint_login);

        // An empty or missing "phone" extra leaves the field as the layout sets it.
        String phone = getIntent().getStringExtra("phone");
        if (!TextUtils.isEmpty(phone)) {
            phoneEdit.setText(phone);
        }

        loginButton.setOnClickListener(this);
        registerText.setOnClickListener(this);
        forgetPwdText.setOnClickListener(this);
        // The fingerprint entry shows only when the "sp_had_open_fingerprint_login" preference is
        // true, and it is hidden by default.
        fingerprintLoginText.setVisibility(PrefsHelper.getBoolean("sp_had_open_fingerprint_login", false)
                ? View.VISIBLE : View.GONE);
        fingerprintLoginText.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // super.onClick runs first, so the parent's click handling happens before the id checks.
        super.onClick(view);
        int id = view.getId();
        if (id == R.id.btn_login) {
            attemptLogin();
        } else if (id == R.id.tv_register) {
            startActivity(new Intent(context, RegisterActivity.class));
            // Finishing after each startActivity takes the login screen off the back stack, so
            // going back from the next screen does not return here.
            finish();
        } else if (id == R.id.tv_forget_pwd) {
            startActivity(new Intent(context, UpdateLoginPwdActivity.class));
            finish();
        } else if (id == R.id.tv_fingerprint_login) {
            startActivity(new Intent(context, AuthFingerprintlActivity.class));
            finish();
        }
    }

    private void attemptLogin() {
        // Checks run in order: empty phone, phone format, then empty password. The first one that
        // fails shows its toast and returns, so no request is sent.
        if (TextUtils.isEmpty(phoneEdit.getText())) {
            ToastUtils.showToastShort("请输入手机号码");
            return;
        }
        if (!RegexUtils.isMobileSimple(phoneEdit.getText())) {
            ToastUtils.showToastShort("请输入正确的手机号码");
            return;
        }
        if (TextUtils.isEmpty(passwordEdit.getText())) {
            ToastUtils.showToastShort("请输入密码");
            return;
        }
        // Captured as a final local so the anonymous callback can store the phone that was sent.
        final String account = phoneEdit.getText();
        LoadingDialog.show(context);
        LoginApi.login(context, account, "", passwordEdit.getText(), "1", new ResponseCallback() {
            @Override
            public void onFailure(BaseResponse response) {
                // The dialog is dismissed first in both callbacks, so it does not stay open after
                // any reply.
                LoadingDialog.dismiss();
                ToastUtils.showToastShort("网络请求失败，请稍后重试");
            }

            @Override
            public void onSuccess(BaseResponse response) {
                LoadingDialog.dismiss();
                // Only code "0" counts as success. The response is then cast to UserInfoResponse,
                // so a "0" reply must be of that type.
                if ("0".equals(response.code)) {
                    UserSession.saveUserInfo(((UserInfoResponse) response).data);
                    // 指纹解锁（AuthFingerprintlActivity）用的账号和“账号+密码”
                    PrefsHelper.put("sp_account", account);
                    // The value encrypted by CryptoHelper is the account with the trimmed password
                    // appended. For example, account "13800000000" and password " abc " give the
                    // plain text "13800000000abc".
                    PrefsHelper.put("sp_a_p", CryptoHelper.getInstance().encrypt(account + passwordEdit.getText().trim()));
                    ToastUtils.showToastShort("登录成功");
                    finish();
                } else {
                    // Any other code shows the server's msg and keeps the screen open for another
                    // try.
                    ToastUtils.showToastShort(response.msg);
                }
            }
        });
    }
}
