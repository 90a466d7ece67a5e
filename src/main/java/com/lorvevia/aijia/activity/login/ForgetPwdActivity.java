/*
 * Forgot-password screen: the user types a phone number and asks for an SMS code, and the
 * presenter sends it and drives the resend countdown by calling back onStartQueryCode, then onTick
 * repeatedly, then onFinish. The button's enabled state, background and label are switched only
 * through those three callbacks. The screen adds itself once to CacheActivity's shared activity
 * list.
 */
package com.lorvevia.aijia.activity.login;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.lorvevia.aijia.R;
import com.lorvevia.aijia.base.BaseActivity;
import com.lorvevia.aijia.mvp.presenter.ForgetPwdPresenterImpl;
import com.lorvevia.aijia.mvp.view.ForgetPwdView;
import com.lorvevia.aijia.util.CacheActivity;
import com.lorvevia.aijia.util.UIUtils;

public class ForgetPwdActivity extends BaseActivity<ForgetPwdPresenterImpl, ForgetPwdView> implements ForgetPwdView {

    EditText etPhone;
    EditText etCode;
    Button btnQueryCode;
    EditText etNewPwd;
    EditText etConfirmPwd;

    @Override
    protected int getContentView() {
        return R.layout.activity_forget_pwd;
    }

    @Override
    protected boolean isSetStatusColor() {
        return true;
    }

    @Override
    protected ForgetPwdPresenterImpl initPresenter() {
        return new ForgetPwdPresenterImpl();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The contains check keeps a second entry for this same instance out of the shared list if
        // initView runs again.
        if (!CacheActivity.activityList.contains(this)) {
            CacheActivity.addActivity(this);
        }
        setTitle("忘记密码");
        etPhone = $(R.id.et_phone);
        etCode = $(R.id.et_code);
        btnQueryCode = $(R.id.btn_query_code);
        etNewPwd = $(R.id.et_new_pwd);
        etConfirmPwd = $(R.id.et_confirm_pwd);

        btnQueryCode.setOnClickListener(this);
        $(R.id.tv_back_login).setOnClickListener(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_back_login:
                finish();
                break;
            case R.id.btn_query_code:
                // The raw field text is passed on; no format or empty check happens in this class.
                presenter.sendSmsCode(UIUtils.getStrEditView(etPhone));
                break;
        }
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Integer division truncates, so 59500 ms remaining shows as 59 and 999 ms shows as 0.
        btnQueryCode.setText(millisUntilFinished / 1000 + "秒后可重发");
    }

    @Override
    public void onFinish() {
        btnQueryCode.setEnabled(true);
        btnQueryCode.setBackgroundResource(R.drawable.btn_login);
        btnQueryCode.setText("获取验证码");
    }

    /**
     * The button is re-enabled only in onFinish, so it cannot trigger another request while a
     * countdown is running.
     */
    @Override
    public void onStartQueryCode() {
        btnQueryCode.setBackgroundResource(R.drawable.btn_forget_query);
        btnQueryCode.setEnabled(false);
    }
}
