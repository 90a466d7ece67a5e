/*
 * Verifies the logged-in phone number by SMS before a new payment password is set. The number
 * comes from SPUtil under "phone" and is used both to request the code and to check it. The
 * presenter answers through checkSms, which opens SetPayPwdConfirmActivity, and through the
 * onStartQueryCode, onTick and onFinish callbacks that drive the code button's countdown. When the
 * confirm screen ends with result 8888, this screen closes too.
 */
package com.lorvevia.aijia.activity.user.my;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.lorvevia.aijia.R;
import com.lorvevia.aijia.base.BaseActivity;
import com.lorvevia.aijia.mvp.presenter.SetPayPwdPresenterImpl;
import com.lorvevia.aijia.mvp.view.SetPayPwdView;
import com.lorvevia.aijia.util.CommonUtils;
import com.lorvevia.aijia.util.SPUtil;
import com.lorvevia.aijia.util.UIUtils;

/**
 * 设置支付密码第一步：短信验证码验证登录手机号，通过后输入新密码（SetPayPwdConfirmActivity）
 */
public class SetPayPwdActivity extends BaseActivity<SetPayPwdPresenterImpl, SetPayPwdView> implements SetPayPwdView {

    TextView tvPhone;
    EditText etCode;
    Button queryCode;

    String phone = "";

    @Override
    protected int getContentView() {
        return R.layout.activity_set_pay_pwd;
    }

    @Override
    protected boolean isSetStatusColor() {
        return true;
    }

    @Override
    protected SetPayPwdPresenterImpl initPresenter() {
        return new SetPayPwdPresenterImpl();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setTitle("设置支付密码");
        tvPhone = $(R.id.tv_phone);
        etCode = $(R.id.et_code);
        queryCode = $(R.id.btn_query_code);
        queryCode.setOnClickListener(this);
        $(R.id.btn_confirm).setOnClickListener(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Read once at startup; the same value goes with both the code request and the check, so
        // the code is checked against the number it was sent to.
        phone = CommonUtils.formatNull(SPUtil.get("phone", ""));
        tvPhone.setText(phone);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_query_code:
                presenter.sendSmsCode(phone);
                break;
            case R.id.btn_confirm:
                presenter.checkSms(phone, UIUtils.getStrEditView(etCode));
                break;
        }
    }

    @Override
    public void checkSms() {
        // Request code 8888 is matched in onActivityResult; the confirm screen must also return
        // result 8888 for this screen to close.
        startActivityForResult(new Intent(mActivity, SetPayPwdConfirmActivity.class), 8888);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 8888 && resultCode == 8888) {
            finish();
        }
    }

    @Override
    public void onStartQueryCode() {
        queryCode.setBackgroundResource(R.drawable.btn_forget_query);
        // Stays disabled until onFinish, so no second code can be requested during the countdown.
        queryCode.setEnabled(false);
    }

    @Override
    public void onFinish() {
        queryCode.setEnabled(true);
        queryCode.setBackgroundResource(R.drawable.btn_login);
        queryCode.setText("获取验证码");
    }

    @Override
    public void onTick(long s) {
        // s is in milliseconds and integer division drops the remainder, e.g. 59500 becomes
        // "59秒后可重发".
        queryCode.setText(s / 1000 + "秒后可重发");
    }
}
