/*
 * Registers a new account from a phone number, an SMS verification code and a password typed
 * twice. Tapping the code button checks the phone number, asks LoginApi to send a code and, on a
 * response code of "0", starts a countdown on that button through CountdownHelper. Tapping
 * register runs the field checks in a fixed order and stops at the first failing one with a toast;
 * only when all of them pass does it call LoginApi.register. A successful registration opens
 * LoginActivity with the phone number in the "phone" extra and closes this screen; the login link
 * opens LoginActivity without the extra.
 */
package com.lorvevia.aijia.ui.activity;

import androidx.annotation.Nullable;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorvevia.aijia.helper.CountdownHelper;
import com.lorvevia.aijia.net.LoginApi;
import com.lorvevia.aijia.callback.ResponseCallback;
import com.lorvevia.aijia.widget.LoadingDialog;
import com.lorvevia.aijia.util.ToastUtils;
import com.blankj.utilcode.util.RegexUtils;

import com.lorvevia.aijia.R;
import com.lorvevia.aijia.response.BaseResponse;
import com.lorvevia.aijia.ui.view.Comm_EditView;
import com.lorvevia.aijia.ui.view.Comm_SubmitBtnView;

/**
 * 注册页面
 *
 */
public class RegisterActivity extends BaseActivity {

    /**
     * 手机号
     */
    public Comm_EditView phoneEdit;

    /**
     * 验证码
     */
    public Comm_EditView codeEdit;

    /**
     * 获取验证码
     */
    public TextView codeButton;

    /**
     * 密码
     */
    public Comm_EditView passwordEdit;

    /**
     * 确认密码
     */
    public Comm_EditView confirmPasswordEdit;

    /**
     * 注册按钮
     */
    public Comm_SubmitBtnView registerButton;

    /**
     * 去登录
     */
    public LinearLayout loginLayout;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView, since every findViewById there reads from it.
        setContentView(R.layout.activity_ui_register);
        initView();
        loadData();
    }

    private void loadData() {

    }

    private void initView() {
        //初始化通用布局控件
        initBackButton();
        setTitleText("注册i家生活");

        phoneEdit = findViewById(R.id.et_phone);
        codeEdit = findViewById(R.id.et_verification_code);
        codeButton = findViewById(R.id.tv_get_verification_code);
        passwordEdit = findViewById(R.id.et_pwd);
        confirmPasswordEdit = findViewById(R.id.et_confirm_pwd);
        registerButton = findViewById(R.id.btn_register);
        loginLayout = findViewById(R.id.ll_go_login);

        // All three clickable views route to this activity's onClick, which dispatches on the view
        // id.
        codeButton.setOnClickListener(this);
        registerButton.setOnClickListener(this);
        loginLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        int id = view.getId();
        if (id == R.id.ll_go_login) {
            //去登录
            startActivity(new Intent(context, LoginActivity.class));
            // finish closes registration, so going back from LoginActivity does not land here
            // again.
            finish();
        } else if (id == R.id.btn_register) {
            onRegisterClick();
        } else if (id == R.id.tv_get_verification_code) {
            requestVerificationCode();
        }
    }


    private void requestVerificationCode() {
        // Only the phone number is needed to ask for a code. An empty field stops with one toast,
        // and a non-empty one that fails RegexUtils.isMobileSimple stops with the other;
        // attemptRegister repeats both checks.
        if (TextUtils.isEmpty(phoneEdit.getText())) {
            ToastUtils.showToastShort("请输入手机号码");
            return;
        }
        if (!RegexUtils.isMobileSimple(phoneEdit.getText())) {
            ToastUtils.showToastShort("请输入正确的手机号码");
            return;
        }
        //获取验证码
        LoadingDialog.show(context);
        // The loading dialog shown just before is dismissed by whichever callback runs. The
        // literal "1" is passed through to the API as it stands.
        LoginApi.sendVerificationCode(context, phoneEdit.getText(), "1", new ResponseCallback() {
            @Override
            public void onFailure(BaseResponse response) {
                ToastUtils.showToastShort("网络请求失败，请稍后重试");
                LoadingDialog.dismiss();
            }

            @Override
            public void onSuccess(BaseResponse response) {
                LoadingDialog.dismiss();
                // A response code of "0" means success; the server's msg is toasted in both
                // branches, and only success starts the countdown on the code button.
                if ("0".equals(response.code)) {
                    ToastUtils.showToastShort(response.msg);
                    // Start the countdown
                    CountdownHelper.start(codeButton);
                } else {
                    ToastUtils.showToastShort(response.msg);
                }
            }
        });
    }


    /**
     * 注册
     */
    private void onRegisterClick() {
        attemptRegister();
    }

    private void attemptRegister() {
        // Checks return at the first failure, in this order: empty phone, malformed phone, empty
        // code, empty password, empty confirmation, password shorter than 6 characters, then
        // mismatch. For example "12345" fails the length check before the two entries are
        // compared.
        if (TextUtils.isEmpty(phoneEdit.getText())) {
            ToastUtils.showToastShort("请输入手机号码");
            return;
        }

        if (!RegexUtils.isMobileSimple(phoneEdit.getText())) {
            ToastUtils.showToastShort("请输入正确的手机号码");
            return;
        }


        if (TextUtils.isEmpty(codeEdit.getText())) {
            ToastUtils.showToastShort("请输入验证码");
            return;
        }

        if (TextUtils.isEmpty(passwordEdit.getText())) {
            ToastUtils.showToastShort("请输入密码");
            return;
        }


        if (TextUtils.isEmpty(confirmPasswordEdit.getText())) {
            ToastUtils.showToastShort("请再次输入密码");
            return;
        }

        if (!TextUtils.isEmpty(passwordEdit.getText())
                && passwordEdit.getText().length() < 6) {
            ToastUtils.showToastShort("密码长度不能小于6个字符或数字");
            return;
        }

        // Reached only when both entries are non-empty and the password is at least 6 characters
        // long.
        if (!passwordEdit.getText().equals(confirmPasswordEdit.getText())) {
            ToastUtils.showToastShort("两次输入密码不一致");
            return;
        }

        //注册
        requestRegister();
    }

    private void requestRegister() {
        LoadingDialog.show(context);
        // Sends the phone, code and password as they read at this moment; the dialog opened above
        // is dismissed by whichever callback runs.
        LoginApi.register(context, phoneEdit.getText(), codeEdit.getText(),
                passwordEdit.getText(), new ResponseCallback() {
                    @Override
                    public void onFailure(BaseResponse response) {
                        ToastUtils.showToastShort("网络请求失败，请稍后重试");
                        LoadingDialog.dismiss();
                    }

                    @Override
                    public void onSuccess(BaseResponse response) {
                        LoadingDialog.dismiss();
                        // On code "0" the phone number goes to LoginActivity under the "phone" key
                        // and this screen finishes; any other code only shows the server's msg and
                        // leaves the form as filled.
                        if ("0".equals(response.code)) {
                            //跳转登录页面
                            ToastUtils.showToastShort(response.msg);
                            Intent intent = new Intent(context, LoginActivity.class);
                            intent.putExtra("phone", phoneEdit.getText());
                            startActivity(intent);
                            finish();
                        } else {
                            ToastUtils.showToastShort(response.msg);
                        }
                    }
                });
    }

}
