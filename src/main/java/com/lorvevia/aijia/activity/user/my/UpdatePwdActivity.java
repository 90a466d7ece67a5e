/*
 * Password change form. During initData it binds the old, new and confirm password fields and the
 * confirm button, with this activity as the click listener.
 */
package com.lorvevia.aijia.activity.user.my;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.lorvevia.aijia.R;
import com.lorvevia.aijia.base.BaseActivity;
import com.lorvevia.aijia.mvp.presenter.UpdatePwdPresenterImpl;
import com.lorvevia.aijia.mvp.view.UpdatePwdView;

public class UpdatePwdActivity extends BaseActivity<UpdatePwdPresenterImpl, UpdatePwdView> implements UpdatePwdView {

    EditText etOld, etNewPwd, etConfirmPwd;

    @Override
    protected int getContentView() {
        return R.layout.activity_update_pwd;
    }

    @Override
    protected boolean isSetStatusColor() {
        return true;
    }

    @Override
    protected UpdatePwdPresenterImpl initPresenter() {
        return null;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setTitle("修改密码");

        // The view lookups happen in initData, which BaseActivity calls; initView is left empty
        // here.
        etOld = $(R.id.et_old);
        etNewPwd = $(R.id.et_new_pwd);
        etConfirmPwd = $(R.id.et_confirm_pwd);

        // Taps on the confirm button come to onClick below, which switches on the view id.
        $(R.id.btn_confirm).setOnClickListener(UpdatePwdActivity.this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_confirm:

                break;
        }
    }
}
