/*
 * Tops up the balance by WeChat or Alipay. Confirm sends the method and amount to the presenter,
 * which answers with an order for one of the two pay SDK calls. WeChat success comes back as an
 * RxBus event with code 188, and Alipay results come back as a message to PayZFBHandler. Both
 * paths end in rechargeSuccess(), which returns result 456 with the amount. onDestroy unregisters
 * the bus and clears pending handler messages.
 */
package com.lorvevia.aijia.activity.user.my;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.lorvevia.aijia.Config;
import com.lorvevia.aijia.R;
import com.lorvevia.aijia.base.BaseActivity;
import com.lorvevia.aijia.mvp.presenter.RechargePresenterImpl;
import com.lorvevia.aijia.mvp.view.RechargeView;
import com.lorvevia.aijia.net.bean.PayResult;
import com.lorvevia.aijia.net.entity.GetAliPayOrderEntity;
import com.lorvevia.aijia.net.entity.GetWeiXinPayOrderEntity;
import com.lorvevia.aijia.util.CommonUtils;
import com.lorvevia.aijia.util.PayUtils;
import com.lorvevia.aijia.util.ToastUtils;
import com.lorvevia.aijia.util.UIUtils;
import com.lorvevia.aijia.util.rxbus.RxBus;

import io.reactivex.functions.Consumer;

import java.lang.ref.WeakReference;
import java.util.Map;

/**
 * 充值：微信或支付宝，成功后返回 456 + 充值金额 recharge（int）
 */
public class RechargeActivity extends BaseActivity<RechargePresenterImpl, RechargeView> implements RechargeView {

    /**
     * The what code of the Alipay result message; handleMessage ignores any other code.
     */
    private static final int SDK_PAY_FLAG = 1001;

    EditText etMoney;
    ImageView ivZhiTicket, ivWeiXinTicket;

    // 充值方式：0 微信，1 支付宝
    int position = -1;
    /**
     * Captured when confirm is tapped, so later edits to the field do not change the amount
     * returned.
     */
    String money = "";
    PayZFBHandler payZFBHandler;

    @Override
    protected int getContentView() {
        return R.layout.activity_wallet_recharge;
    }

    @Override
    protected boolean isSetStatusColor() {
        return true;
    }

    @Override
    protected RechargePresenterImpl initPresenter() {
        return new RechargePresenterImpl();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setTitle("充值");
        etMoney = $(R.id.et_money);
        ivZhiTicket = $(R.id.iv_zhi_ticket);
        ivWeiXinTicket = $(R.id.iv_wei_xin_ticket);
        $(R.id.layout_weixin).setOnClickListener(this);
        $(R.id.layout_zhi).setOnClickListener(this);
        $(R.id.btn_confirm).setOnClickListener(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Created before any pay call, since goToAliPayOrder hands it to PayUtils.aliPay.
        payZFBHandler = new PayZFBHandler(this);
        //微信支付结果
        RxBus.getInstance().tObservable(this, 188, String.class, new Consumer<String>() {
            @Override
            public void accept(String s) throws Exception {
                rechargeSuccess();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_weixin:
                position = 0;
                ivWeiXinTicket.setImageResource(R.mipmap.xuanzhong_1);
                ivZhiTicket.setImageResource(R.mipmap.weixuanzhong);
                break;
            case R.id.layout_zhi:
                position = 1;
                ivWeiXinTicket.setImageResource(R.mipmap.weixuanzhong);
                ivZhiTicket.setImageResource(R.mipmap.xuanzhong_1);
                break;
            case R.id.btn_confirm:
                money = UIUtils.getStrEditView(etMoney);
                // position is -1 if no method was chosen; the presenter receives it unchanged.
                presenter.onNext(position, money);
                break;
        }
    }

    @Override
    public void goToWeiXinPayOrder(GetWeiXinPayOrderEntity entity) {
        // This static shared flag is set to 2 before WeChat pay is launched, so the pay callback
        // can tell this payment is a recharge.
        Config.WX_PAY_TYPE = 2;
        PayUtils.WxPayRecharag(entity.getOrder_weixin());
    }

    @Override
    public void goToAliPayOrder(GetAliPayOrderEntity entity) {
        PayUtils.aliPay(mActivity, CommonUtils.formatNull(entity.getOrder_zhifubao()), payZFBHandler, SDK_PAY_FLAG);
    }

    private void rechargeSuccess() {
        ToastUtils.showToastShort("充值成功");
        // money is converted with formatInt, e.g. "50" is returned as 50 under key recharge.
        setResult(456, new Intent().putExtra("recharge", CommonUtils.formatInt(money)));
        finish();
    }

    @Override
    protected void onDestroy() {
        RxBus.getInstance().unRegister(this);
        // Drops any queued Alipay results, so none reach a finishing activity.
        payZFBHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Static with a weak activity reference, so a late pay result does not keep a destroyed
     * activity alive.
     */
    private static class PayZFBHandler extends Handler {
        private WeakReference<Activity> viewReference;

        public PayZFBHandler(Activity activity) {
            viewReference = new WeakReference<>(activity);
        }

        @SuppressWarnings("unchecked")
        @Override
        public void handleMessage(Message msg) {
            RechargeActivity activity = (RechargeActivity) viewReference.get();
            // When the reference has been cleared, the result is skipped.
            if (msg.what == SDK_PAY_FLAG && activity != null) {
                PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                // Only result status "9000" counts as success; any other status shows the result
                // text with a failure toast.
                if (TextUtils.equals(payResult.getResultStatus(), "9000")) {
                    activity.rechargeSuccess();
                } else {
                    ToastUtils.showToastShort(payResult.getResult() + ":支付失败");
                }
            }
            super.handleMessage(msg);
        }
    }
}
