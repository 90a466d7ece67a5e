/*
 * Binds a phone number to a third-party account. The user requests an SMS code, with the countdown
 * driven by the presenter through onStartQueryCode, onTick and onFinish, then confirms. The
 * presenter receives the phone, the code, the platform type and the account JSON passed in by the
 * launcher. On success, login() either returns result 8888 to a caller that set showPre, or opens
 * the user or master home screen according to user_type.
 */
package com.lorvevia.aijia.activity.login;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.lorvevia.aijia.R;
import com.lorvevia.aijia.activity.master.MainMasterActivity;
import com.lorvevia.aijia.activity.user.MainUserActivity;
import com.lorvevia.aijia.base.BaseActivity;
import com.lorvevia.aijia.mvp.presenter.LoginBindPhonePresenterImpl;
import com.lorvevia.aijia.mvp.view.LoginBindPhoneView;
import com.lorvevia.aijia.util.CommonUtils;
import com.lorvevia.aijia.util.UIUtils;

public class LoginBindPhoneActivity extends BaseActivity<LoginBindPhonePresenterImpl, LoginBindPhoneView> implements LoginBindPhoneView {

    EditText etPhone;
    EditText etCode;
    /**
     * Stays -1 until initData reads the "user_type" extra; login() compares it against 1.
     */
    int type = -1;
    Button queryCode;

    /**
     * Filled in initData from the "type" and "union_json" extras, both passed through
     * CommonUtils.formatNull before reaching bindPhone.
     */
    String union_json = "", bind_type = "";

    @Override
    protected int getContentView() {
        return R.layout.activity_login_phone;
    }

    @Override
    protected boolean isSetStatusColor() {
        return true;
    }

    @Override
    protected LoginBindPhonePresenterImpl initPresenter() {
        return new LoginBindPhonePresenterImpl();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setTitle("绑定手机");
        etPhone = $(R.id.et_phone);
        etCode = $(R.id.et_code);
        queryCode = $(R.id.btn_query_code);
        $(R.id.btn_query_code).setOnClickListener(this);
        $(R.id.btn_confirm).setOnClickListener(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // An absent extra gives 1, which selects MainUserActivity; for example, user_type 2
        // selects MainMasterActivity.
        type = getIntent().getIntExtra("user_type", 1);
        bind_type = CommonUtils.formatNull(getIntent().getStringExtra("type"));
        union_json = CommonUtils.formatNull(getIntent().getStringExtra("union_json"));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_confirm:
                presenter.bindPhone(UIUtils.getStrEditView(etPhone), UIUtils.getStrEditView(etCode), bind_type, union_json);
                break;
            case R.id.btn_query_code:
                presenter.sendSmsCode(UIUtils.getStrEditView(etPhone));
                break;
        }
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Whole seconds by truncation: 1999 ms remaining shows as 1.
        queryCode.setText(millisUntilFinished / 1000 + "秒后可重发");
    }

    @Override
    public void onFinish() {
        queryCode.setEnabled(true);
        queryCode.setBackgroundResource(R.drawable.btn_login);
        queryCode.setText("获取验证码");
    }

    @Override
    public void onStartQueryCode() {
        queryCode.setBackgroundResource(R.drawable.btn_forget_query);
        queryCode.setEnabled(false);
    }

    @Override
    public void login() {
        // Result 8888 reaches LoginDefaultActivity's onActivityResult for request 8888, which then
        // finishes with 8888 as well, unwinding the whole login flow back to whoever opened it.
        if (getIntent().getBooleanExtra("showPre", false)) {
            //上一个界面弹出来的
            setResult(8888);
            finish();
            return;
        }
        Intent intent = new Intent();
        if (type == 1) {
            intent.setClass(mActivity, MainUserActivity.class);
        } else {
            intent.setClass(mActivity, MainMasterActivity.class);
        }
        // CLEAR_TOP drops any activities above an existing instance of the chosen home screen, and
        // finish() removes this screen from the stack.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

}
