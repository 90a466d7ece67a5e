/*
 * Lets a logged-in user set a payment password after confirming an SMS code, with the subtitle
 * taken from the "title" extra. Tapping the code link sends a code of type "4" to the session
 * user's phone and starts a countdown on that link. Tapping submit runs local checks in
 * validateAndSubmit and only then calls LoginApi.setPayPassword with the code and password. Both
 * requests show a LoadingDialog that each callback dismisses, and a success code "0" on submit
 * closes the screen.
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
import com.lorvevia.aijia.data.UserSession;
import com.lorvevia.aijia.widget.LoadingDialog;
import com.lorvevia.aijia.util.ToastUtils;

import com.lorvevia.aijia.R;
import com.lorvevia.aijia.response.BaseResponse;
import com.lorvevia.aijia.ui.view.Comm_EditView;
import com.lorvevia.aijia.ui.view.Comm_SubmitBtnView;

public class SetPayPwdActivity extends BaseActivity {

  public TextView subtitleText;

  public Comm_EditView codeInput;

  public TextView getCodeText;

  public Comm_EditView pwdInput;

  public Comm_EditView confirmPwdInput;

  public Comm_SubmitBtnView submitButton;

  /**
   * Subtitle text from the "title" extra; null if the caller omits it.
   */
  public String title2;

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.activity_set_paypwd);

    initView();

    loadTitle();
  }

  private void initView() {
    initBackButton();

    setTitleText("");

    View line = findViewById(R.id.v_line);
    line.setVisibility(View.GONE);
    subtitleText = findViewById(R.id.tv_subtitle);

    codeInput = findViewById(R.id.et_verification_code);
    getCodeText = findViewById(R.id.tv_get_verification_code);
    pwdInput = findViewById(R.id.et_pwd);
    confirmPwdInput = findViewById(R.id.et_confirm_pwd);

    submitButton = findViewById(R.id.btn_submit);

    getCodeText.setOnClickListener(this);
    submitButton.setOnClickListener(this);
  }

  private void loadTitle() {

    title2 = getIntent().getStringExtra("title");

    subtitleText.setText(title2);
  }

  @Override
  public void onClick(View view) {
    super.onClick(view);

    switch (view.getId()) {
      case R.id.tv_get_verification_code:
        sendVerificationCode();
        break;

      case R.id.btn_submit:
        submitForm();
        break;

      case R.id.ll_go_login:
        startActivity(new Intent(context, LoginActivity.class));
        finish();
        break;
    }
  }

  private void sendVerificationCode() {
    // Without a cached user there is no phone number to send to, so nothing happens.
    if (UserSession.getUserInfo() == null) {
      return;
    }
    LoadingDialog.show(context);
    LoginApi.sendVerificationCode(
        context,
        UserSession.getUserInfo().phoneNumber,
        "4",
        new ResponseCallback() {
          @Override
          public void onSuccess(BaseResponse info) {
            LoadingDialog.dismiss();
            if ("0".equals(info.code)) {
              ToastUtils.showToastShort(info.msg);
              // The countdown starts only on a "0" code; on any other code the server message is
              // toasted and the link stays usable.
              CountdownHelper.start(getCodeText);
            } else {
              ToastUtils.showToastShort(info.msg);
            }
          }

          @Override
          public void onFailure(BaseResponse info) {
            ToastUtils.showToastShort("网络请求失败，请稍后重试");
            LoadingDialog.dismiss();
          }
        });
  }

  private void submitForm() {

    validateAndSubmit();
  }

  private void validateAndSubmit() {

    // Checks run in order and stop at the first failure: code, password, confirmation, length
    // exactly 6, then equality. For example, "12345" fails the length check even if the
    // confirmation matches.
    if (TextUtils.isEmpty(codeInput.getText())) {
      ToastUtils.showToastShort("请输入验证码");
      return;
    }

    if (TextUtils.isEmpty(pwdInput.getText())) {
      ToastUtils.showToastShort("请输入支付密码");
      return;
    }

    if (TextUtils.isEmpty(confirmPwdInput.getText())) {
      ToastUtils.showToastShort("请再次输入支付密码");
      return;
    }

    if (!TextUtils.isEmpty(pwdInput.getText()) && pwdInput.getText().length() != 6) {
      ToastUtils.showToastShort("支付密码为6位数字");
      return;
    }

    // Compared after the length check, so a mismatch is reported only once the first entry has 6
    // characters.
    if (!pwdInput.getText().equals(confirmPwdInput.getText())) {
      ToastUtils.showToastShort("两次输入的支付密码不一致");
      return;
    }

    submitPayPwd();
  }

  private void submitPayPwd() {

    LoadingDialog.show(context);

    // Only the first password entry is sent; the confirmation is used only by the local check.
    LoginApi.setPayPassword(
        context,
        codeInput.getText(),
        pwdInput.getText(),
        new ResponseCallback() {

          @Override
          public void onSuccess(BaseResponse info) {
            LoadingDialog.dismiss();

            if ("0".equals(info.code)) {
              ToastUtils.showToastShort(info.msg);
              finish();
            } else {
              ToastUtils.showToastShort(info.msg);
            }
          }

          @Override
          public void onFailure(BaseResponse info) {
            ToastUtils.showToastShort("网络请求失败，请稍后重试");
            LoadingDialog.dismiss();
          }
        });
  }
}
