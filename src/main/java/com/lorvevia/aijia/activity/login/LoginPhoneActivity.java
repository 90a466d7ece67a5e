/*
 * Phone login by SMS code, with an optional recommender phone field. The presenter sends the code
 * and updates the button through onStartQueryCode, onTick and onFinish; confirm sends the phone,
 * the code and the recommender phone as typed. On success, login() either returns result 8888 to a
 * caller that set showPre, or opens the user or master home screen according to the "type" extra.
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
import com.lorvevia.aijia.mvp.presenter.LoginPhonePresenterImpl;
import com.lorvevia.aijia.mvp.view.LoginPhoneView;
import com.lorvevia.aijia.util.UIUtils;

public class LoginPhoneActivity extends BaseActivity<LoginPhonePresenterImpl, LoginPhoneView> implements LoginPhoneView {

    private static final String TAG = "LoginPhoneActivity";
    EditText etPhone;
    EditText etCode;
    EditText etRecommendPhone;
    /**
     * -1 until initData; then taken from the "type" extra, where an absent extra gives 1 and
     * selects MainUserActivity in login().
     */
    int type = -1;
    Button queryCode;

    @Override
    protected int getContentView() {
        return R.layout.activity_login_phone;
    }

    @Override
    protected boolean isSetStatusColor() {
        return true;
    }

    @Override
    protected LoginPhonePresenterImpl initPresenter() {
        return new LoginPhonePresenterImpl();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setTitle("登录");
        etPhone = $(R.id.et_phone);
        etCode = $(R.id.et_code);
        etRecommendPhone = $(R.id.et_recommend_phone);
        queryCode = $(R.id.btn_query_code);
        $(R.id.btn_query_code).setOnClickListener(this);
        $(R.id.btn_confirm).setOnClickListener(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        type = getIntent().getIntExtra("type", 1);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.btn_confirm:
                // The recommender field may be left blank; all three values go to the presenter
                // without checks in this class.
                presenter.login(UIUtils.getStrEditView(etPhone),UIUtils.getStrEditView(etCode)
                ,UIUtils.getStrEditView(etRecommendPhone));
                break;
            case R.id.btn_query_code:
                presenter.sendSmsCode(UIUtils.getStrEditView(etPhone));
                break;
        }
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Integer division truncates: 30500 ms remaining shows as 30.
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
        // Result 8888 lets LoginDefaultActivity, which started this screen with request 8888,
        // finish with the same result.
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
        // CLEAR_TOP drops activities above an existing instance of the home screen, and finish()
        // keeps this login screen off the back stack.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }
}
