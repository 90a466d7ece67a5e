/*
 * Lets the user reset the login password by phone verification: first request an SMS code, then
 * submit the phone, the code and the new password. The phone field may be pre-filled from a
 * "phone" intent extra. Validation runs on the device in a fixed order and stops at the first
 * failed rule with a toast. The reset request is sent only when every rule passes, and on success
 * the phone number is carried to LoginActivity and this screen finishes.
 */
package com.lorvevia.aijia.ui.activity;

import androidx.annotation.Nullable;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.lorvevia.aijia.callback.ResponseCallback;
import com.lorvevia.aijia.helper.CountdownHelper;
import com.lorvevia.aijia.net.LoginApi;
import com.lorvevia.aijia.widget.LoadingDialog;
import com.lorvevia.aijia.util.ToastUtils;
import com.blankj.utilcode.util.RegexUtils;

import com.lorvevia.aijia.R;
import com.lorvevia.aijia.response.BaseResponse;
import com.lorvevia.aijia.ui.view.Comm_EditView;
import com.lorvevia.aijia.ui.view.Comm_SubmitBtnView;

/**
 * 修改登录密码页面
 */
public class UpdateLoginPwdActivity extends BaseActivity {

    public Comm_EditView phoneEdit;
    public Comm_EditView codeEdit;
    public TextView getCodeText;
    public Comm_EditView pwdEdit;
    public Comm_EditView confirmEdit;
    public Comm_SubmitBtnView submitButton;

    public String phone;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_login_pwd);
        initView();
        // Runs after initView because it writes into phoneEdit, which is only looked up there.
        fillPhone();
    }

    private void onSubmitClicked() {
        checkAndSubmit();
    }

    /**
     * Checks in this order: phone present, phone matching RegexUtils' simple mobile pattern, code
     * present, password present, confirmation present, password at least 6 characters, and both
     * entries equal. For example "abc12" fails on length before the equality check is reached.
     */
    private void checkAndSubmit() {
        if (TextUtils.isEmpty(phoneEdit.getText())) {
            ToastUtils.showToastShort("请输入手机号");
            return;
        }
        if (!RegexUtils.isMobileSimple(phoneEdit.getText())) {
            ToastUtils.showToastShort("请输入正确的手机号");
            return;
        }
        if (TextUtils.isEmpty(codeEdit.getText())) {
            ToastUtils.showToastShort("请输入验证码");
            return;
        }
        if (TextUtils.isEmpty(pwdEdit.getText())) {
            ToastUtils.showToastShort("请输入密码");
            return;
        }
        if (TextUtils.isEmpty(confirmEdit.getText())) {
            ToastUtils.showToastShort("请再次输入密码");
            return;
        }
        if (!TextUtils.isEmpty(pwdEdit.getText()) && pwdEdit.getText().length() < 6) {
            ToastUtils.showToastShort("密码长度不能小于6个字符或数字");
            return;
        }
        // The confirmation must match the password exactly.
        if (!pwdEdit.getText().equals(confirmEdit.getText())) {
            ToastUtils.showToastShort("两次输入密码不一致");
            return;
        }
        resetPassword();
    }

    private void resetPassword() {
        LoadingDialog.show(context);
        // Sends the same field values that were just validated, read in the same pass.
        LoginApi.resetPassword(context, phoneEdit.getText(), codeEdit.getText(),
                pwdEdit.getText(), new ResponseCallback() {
                    @Override
                    public void onFailure(BaseResponse error) {
                        // Both callbacks dismiss the loading dialog so it does not stay up after
                        // the reply.
                        ToastUtils.showToastShort("网络请求失败，请稍后重试");
                        LoadingDialog.dismiss();
                    }

                    @Override
                    public void onSuccess(BaseResponse response) {
                        LoadingDialog.dismiss();
                        if ("0".equals(response.code)) {
                            ToastUtils.showToastShort(response.msg);
                            // Hands the phone number to LoginActivity under the same "phone" key
                            // this screen reads in fillPhone.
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

    private void fillPhone() {
        phone = getIntent().getStringExtra("phone");
        if (!TextUtils.isEmpty(phone)) {
            phoneEdit.setText(phone);
        }
    }

    /**
     * Repeats the phone checks of the submit path on its own, so a code can be requested before
     * the other fields are filled.
     */
    private void sendCode() {
        if (TextUtils.isEmpty(phoneEdit.getText())) {
            ToastUtils.showToastShort("请输入手机号码");
            return;
        }
        if (!RegexUtils.isMobileSimple(phoneEdit.getText())) {
            ToastUtils.showToastShort("请输入正确的手机号码");
            return;
        }
        LoadingDialog.show(context);
        // The "3" is passed as a fixed argument with every code request from this screen.
        LoginApi.sendVerificationCode(context, phoneEdit.getText(), "3", new ResponseCallback() {
            @Override
            public void onFailure(BaseResponse error) {
                ToastUtils.showToastShort("网络请求失败，请稍后重试");
                LoadingDialog.dismiss();
            }

            @Override
            public void onSuccess(BaseResponse response) {
                LoadingDialog.dismiss();
                if ("0".equals(response.code)) {
                    ToastUtils.showToastShort(response.msg);
                    // The countdown on the get-code label starts only after the server accepts the
                    // request, not on the tap itself.
                    CountdownHelper.start(getCodeText);
                } else {
                    ToastUtils.showToastShort(response.msg);
                }
            }
        });
    }

    private void initView() {
        initBackButton();
        setTitleText("");
        // On this page the title is empty and the divider line under it is hidden.
        findViewById(R.id.v_line).setVisibility(View.GONE);
        phoneEdit = findViewById(R.id.et_phone);
        codeEdit = findViewById(R.id.et_verification_code);
        getCodeText = findViewById(R.id.tv_get_verification_code);
        pwdEdit = findViewById(R.id.et_pwd);
        confirmEdit = findViewById(R.id.et_confirm_pwd);
        submitButton = findViewById(R.id.btn_submit);
        getCodeText.setOnClickListener(this);
        submitButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        // Submit goes to validation and the get-code label to sendCode.
        switch (view.getId()) {
            case R.id.btn_submit:
                onSubmitClicked();
                break;
            case R.id.tv_get_verification_code:
                sendCode();
                break;
        }
    }
}
