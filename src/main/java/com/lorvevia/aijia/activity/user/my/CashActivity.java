/*
 * Submits a withdrawal request. The balance saved in SP key balance_user is shown at once, then
 * presenter.getBalance() refreshes it through initBalance(). Confirm sends the current balance,
 * chosen method, account, amount and password to the presenter. confirmSuccess() shows a toast and
 * closes the page.
 */
package com.lorvevia.aijia.activity.user.my;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorvevia.aijia.R;
import com.lorvevia.aijia.base.BaseActivity;
import com.lorvevia.aijia.mvp.presenter.CashPresenterImpl;
import com.lorvevia.aijia.mvp.view.CashView;
import com.lorvevia.aijia.util.CommonUtils;
import com.lorvevia.aijia.util.SPUtil;
import com.lorvevia.aijia.util.ToastUtils;
import com.lorvevia.aijia.util.UIUtils;

/**
 * 提现
 */
public class CashActivity extends BaseActivity<CashPresenterImpl, CashView> implements CashView {

    TextView tvBalance;
    EditText etAccount, etMoney, etPwd;
    ImageView ivZhiTicket, ivWeiXinTicket;

    /**
     * Holds the string last shown and is passed unchanged to the withdrawal request.
     */
    String balance = "0";
    // 提现方式：0 支付宝，1 微信
    int cashType = -1;

    @Override
    protected int getContentView() {
        return R.layout.activity_cash;
    }

    @Override
    protected boolean isSetStatusColor() {
        return true;
    }

    @Override
    protected CashPresenterImpl initPresenter() {
        return new CashPresenterImpl();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setTitle("提现");
        tvBalance = $(R.id.tv_balance);
        etAccount = $(R.id.et_account);
        etMoney = $(R.id.et_money);
        etPwd = $(R.id.et_pwd);
        ivZhiTicket = $(R.id.iv_zhi_ticket);
        ivWeiXinTicket = $(R.id.iv_wei_xin_ticket);
        $(R.id.layout_zhi).setOnClickListener(this);
        $(R.id.layout_weixin).setOnClickListener(this);
        $(R.id.btn_confirm).setOnClickListener(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        initBalance(CommonUtils.formatNull(SPUtil.get("balance_user", "0")));
        presenter.getBalance();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_zhi://支付宝
                // Each choice sets cashType and swaps the two selection icons, so only one method
                // looks selected.
                cashType = 0;
                ivZhiTicket.setImageResource(R.mipmap.xuanzhong_1);
                ivWeiXinTicket.setImageResource(R.mipmap.weixuanzhong);
                break;
            case R.id.layout_weixin://微信
                cashType = 1;
                ivZhiTicket.setImageResource(R.mipmap.weixuanzhong);
                ivWeiXinTicket.setImageResource(R.mipmap.xuanzhong_1);
                break;
            case R.id.btn_confirm:
                // cashType is still -1 here if neither method was tapped; the presenter receives
                // it as is.
                presenter.OrderForUserWithdrawals(balance, cashType, UIUtils.getStrEditView(etAccount),
                        UIUtils.getStrEditView(etMoney), UIUtils.getStrEditView(etPwd));
                break;
        }
    }

    @Override
    public void confirmSuccess() {
        ToastUtils.showToastShort("提现申请已提交");
        finish();
    }

    @Override
    public void initBalance(String balance) {
        // A null or empty balance falls back to "0", e.g. "" is shown as 可提现余额：0元.
        this.balance = CommonUtils.isNull(balance) ? "0" : balance;
        tvBalance.setText("可提现余额：" + this.balance + "元");
    }
}
