/*
 * Collects a pay password from an identifying-code input view and passes it to the presenter. When
 * the presenter reports success through setPayPassword, the screen returns result code 8888 to its
 * caller and closes.
 */
package com.lorvevia.aijia.activity.user.my;

import android.os.Bundle;
import android.view.View;

import com.lorvevia.aijia.R;
import com.lorvevia.aijia.base.BaseActivity;
import com.lorvevia.aijia.mvp.presenter.SetPayPwdConfirmPresenterImpl;
import com.lorvevia.aijia.mvp.view.SetPayPwdConfirmView;
import com.lorvevia.aijia.util.view.IdentifyingCodeView;

public class SetPayPwdConfirmActivity extends BaseActivity<SetPayPwdConfirmPresenterImpl, SetPayPwdConfirmView> implements SetPayPwdConfirmView {

    IdentifyingCodeView idcvCode;

    @Override
    protected int getContentView() {
        return R.layout.activity_set_pay_pwd_confirm;
    }

    @Override
    protected boolean isSetStatusColor() {
        return true;
    }

    @Override
    protected SetPayPwdConfirmPresenterImpl initPresenter() {
        return new SetPayPwdConfirmPresenterImpl();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setTitle("设置支付密码");

        idcvCode = $(R.id.idcv_code);

        $(R.id.btn_confirm).setOnClickListener(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_confirm:
                // The typed text goes to the presenter as it is, with no length or content check
                // made here.
                presenter.setPayPassword(idcvCode.getTextContent());
                break;
            default:
                break;
        }
    }

    @Override
    public void setPayPassword() {
        // 8888 is a custom result code, not RESULT_OK (-1), so the launching screen must compare
        // against this exact value to notice success.
        setResult(8888);
        finish();
    }
}
