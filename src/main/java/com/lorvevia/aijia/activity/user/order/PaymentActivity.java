/*
 * Pays for one order whose id comes from the "order" intent extra. On start it asks the presenter
 * for the order detail and for coupon availability; otherDetail and useCouponStatus then fill in
 * cost, the amounts and the coupon row. The user picks a method, may pick a coupon from
 * VoucherActivity, and confirms; balance payment first collects a password through SecurityDialog.
 * The presenter's payOrder reply either hands off to WeChat or Alipay or is treated as finished.
 * The success paths shown here all end in handleSuccess, which returns result 120 and opens
 * EvaluateActivity.
 */
package com.lorvevia.aijia.activity.user.order;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorvevia.aijia.Config;
import com.lorvevia.aijia.R;
import com.lorvevia.aijia.activity.user.my.VoucherActivity;
import com.lorvevia.aijia.base.BaseActivity;
import com.lorvevia.aijia.dialog.SecurityDialog;
import com.lorvevia.aijia.mvp.presenter.PaymentPresenterImpl;
import com.lorvevia.aijia.mvp.view.PaymentView;
import com.lorvevia.aijia.net.bean.PayResult;
import com.lorvevia.aijia.net.entity.GetWeiXinPayOrderEntity;
import com.lorvevia.aijia.net.entity.OrderDetailEntity;
import com.lorvevia.aijia.net.entity.PayEntity;
import com.lorvevia.aijia.util.CommonUtils;
import com.lorvevia.aijia.util.PayUtils;
import com.lorvevia.aijia.util.ToastUtils;
import com.lorvevia.aijia.util.rxbus.RxBus;

import io.reactivex.functions.Consumer;

import java.lang.ref.WeakReference;
import java.util.Locale;
import java.util.Map;

/**
 * 订单支付：余额（支付密码）、支付宝或微信，可选优惠券；支付成功返回 120 并去评价
 */
public class PaymentActivity extends BaseActivity<PaymentPresenterImpl, PaymentView> implements PaymentView {

    /**
     * The "what" value passed to PayUtils.aliPay and checked in PayZFBHandler; only messages
     * carrying it are read as Alipay results.
     */
    private static final int SDK_PAY_FLAG = 1001;

    // 支付方式（与服务端约定）：1 微信，2 支付宝，3 余额
    private static final String PAY_WEIXIN = "1";
    private static final String PAY_ZHIFUBAO = "2";
    private static final String PAY_BALANCE = "3";

    TextView tvOrder, tvAllMoney, tvVoucher, tvPayMoney;
    ImageView ivBalanceTicket, ivZhiTicket, ivWeiXinTicket;

    /**
     * Order id from the intent; it is sent with the detail request and the payment request, and
     * passed on to EvaluateActivity.
     */
    String order = "";
    /**
     * Order total parsed in otherDetail; it stays 0 until then, so the payable amount reads "0.00"
     * before the detail arrives.
     */
    double cost = 0;
    /**
     * Id of the chosen coupon, empty when none; it is passed unchanged to every payOrder call.
     */
    String coupon_id = "";
    /**
     * Discount of the chosen coupon, subtracted from cost in getPayMoney.
     */
    double coupon_money = 0;
    /**
     * Empty until the user picks a method; the confirm button will not pay while it is empty.
     */
    String pay_type = "";
    /**
     * Created in initData and cleared of pending messages in onDestroy.
     */
    PayZFBHandler payZFBHandler;

    @Override
    protected int getContentView() {
        return R.layout.activity_payment;
    }

    @Override
    protected boolean isSetStatusColor() {
        return true;
    }

    @Override
    protected PaymentPresenterImpl initPresenter() {
        return new PaymentPresenterImpl();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setTitle("支付");
        tvOrder = $(R.id.tv_order);
        tvAllMoney = $(R.id.tv_all_money);
        tvVoucher = $(R.id.tv_voucher);
        tvPayMoney = $(R.id.tv_pay_money);
        ivBalanceTicket = $(R.id.iv_balance_ticket);
        ivZhiTicket = $(R.id.iv_zhi_ticket);
        ivWeiXinTicket = $(R.id.iv_wei_xin_ticket);
        $(R.id.layout_voucher).setOnClickListener(this);
        $(R.id.layout_balance).setOnClickListener(this);
        $(R.id.layout_zhi).setOnClickListener(this);
        $(R.id.layout_weixin).setOnClickListener(this);
        $(R.id.btn_confirm).setOnClickListener(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        order = CommonUtils.formatNull(getIntent().getStringExtra("order"));
        // Created before any payment request is sent, so it already exists when an Alipay reply
        // needs a handler to post to.
        payZFBHandler = new PayZFBHandler(this);
        //微信支付结果
        RxBus.getInstance().tObservable(this, 188, String.class, new Consumer<String>() {
            @Override
            public void accept(String s) throws Exception {
                // The payload string is ignored; any event on this channel is treated as a
                // successful payment.
                handleSuccess(1);
            }
        });
        presenter.orderDetail(order);
        presenter.useCouponStatus();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_voucher://选择优惠券
                // Request code 121 is the value onActivityResult checks for.
                startActivityForResult(new Intent(mActivity, VoucherActivity.class).putExtra("isChoice", true), 121);
                break;
            case R.id.layout_balance:
                choicePayType(PAY_BALANCE);
                break;
            case R.id.layout_zhi:
                choicePayType(PAY_ZHIFUBAO);
                break;
            case R.id.layout_weixin:
                choicePayType(PAY_WEIXIN);
                break;
            case R.id.btn_confirm:
                // No method chosen shows a toast. Balance collects a password first. Alipay and
                // WeChat call payOrder at once with an empty password.
                if (CommonUtils.isNull(pay_type)) {
                    ToastUtils.showToastShort("请先选择支付方式");
                } else if (PAY_BALANCE.equals(pay_type)) {
                    showPayPwdDialog();
                } else {
                    presenter.payOrder(order, getPayMoney(), pay_type, "", coupon_id);
                }
                break;
        }
    }

    private void choicePayType(String type) {
        pay_type = type;
        // Only the icon matching type shows the selected image; the other two are reset, so a
        // single method appears chosen at a time.
        ivBalanceTicket.setImageResource(PAY_BALANCE.equals(type) ? R.mipmap.xuanzhong_1 : R.mipmap.weixuanzhong);
        ivZhiTicket.setImageResource(PAY_ZHIFUBAO.equals(type) ? R.mipmap.xuanzhong_1 : R.mipmap.weixuanzhong);
        ivWeiXinTicket.setImageResource(PAY_WEIXIN.equals(type) ? R.mipmap.xuanzhong_1 : R.mipmap.weixuanzhong);
    }

    private void showPayPwdDialog() {
        SecurityDialog dialog = new SecurityDialog(this);
        dialog.setOnInputCompleteListener(new SecurityDialog.InputCompleteListener() {
            @Override
            public void inputComplete(String password) {
                // Commas are removed from the entered password before sending, and the balance
                // type is passed directly rather than read from pay_type.
                presenter.payOrder(order, getPayMoney(), PAY_BALANCE, password.replaceAll(",", ""), coupon_id);
            }
        });
        dialog.show();
    }

    /**
     * 应付金额：订单金额减去优惠券
     */
    private String getPayMoney() {
        // Locale.US keeps a dot as the decimal separator, and Math.max clamps the result at zero.
        // Cost 50 with a 60 coupon gives "0.00"; cost 88.5 with a 10 coupon gives "78.50".
        return String.format(Locale.US, "%.2f", Math.max(cost - coupon_money, 0));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both the request and result codes must be 121. The coupon id, its amount and the payable
        // text are then replaced, so choosing again overrides the earlier coupon.
        if (requestCode == 121 && resultCode == 121) {
            coupon_id = CommonUtils.formatNull(data.getStringExtra("target_id"));
            coupon_money = CommonUtils.formatDouble(data.getStringExtra("money"));
            tvVoucher.setText("-￥" + CommonUtils.formatNull(data.getStringExtra("money")));
            tvPayMoney.setText("￥" + getPayMoney());
        }
    }

    @Override
    public void otherDetail(OrderDetailEntity entity) {
        // cost is set before the payable text is refreshed, so the shown amount already subtracts
        // any coupon chosen earlier.
        cost = CommonUtils.formatDouble(entity.getCost());
        tvOrder.setText(CommonUtils.formatNull(entity.getOrder()));
        tvAllMoney.setText("￥" + CommonUtils.formatNull(entity.getCost()));
        tvPayMoney.setText("￥" + getPayMoney());
    }

    @Override
    public void useCouponStatus(int status) {
        //1 时可使用优惠券
        $(R.id.layout_voucher).setVisibility(status == 1 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void payOrder(GetWeiXinPayOrderEntity entity) {
        // The branch follows the type in the server reply, not the local pay_type.
        int type = entity.getType();
        if (type == 1) {//微信支付
            // Config.WX_PAY_TYPE is a shared static field, set to 1 before the WeChat payment is
            // launched.
            Config.WX_PAY_TYPE = 1;
            PayUtils.WxPayOrder(entity.getOrder_weixin());
        } else if (type == 2) {//支付宝支付
            payZhiFuBao(CommonUtils.formatNull(entity.getOrder_zhifubao()));
        } else {//余额支付已完成
            handleSuccess(3);
        }
    }

    @Override
    public void payZhiFuBao(String orderInfo) {
        PayUtils.aliPay(mActivity, orderInfo, payZFBHandler, SDK_PAY_FLAG);
    }

    @Override
    public void payWeiXin(PayEntity.OrderWeixinBean orderWeixinBean) {
        Config.WX_PAY_TYPE = 1;
        PayUtils.WxPayOrder(orderWeixinBean);
    }

    @Override
    public void handleSuccess(int type) {
        ToastUtils.showToastShort("支付成功");
        setResult(120);
        startActivity(new Intent(mActivity, EvaluateActivity.class).putExtra("order", order).putExtra("is_pay", true));
        finish();
    }

    @Override
    protected void onDestroy() {
        RxBus.getInstance().unRegister(this);
        // Drops queued Alipay messages so none is handled after the activity is destroyed.
        payZFBHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Static, and holding only a weak reference, so a queued message does not keep the activity
     * from being garbage-collected.
     */
    private static class PayZFBHandler extends Handler {
        private WeakReference<Activity> viewReference;

        public PayZFBHandler(Activity activity) {
            viewReference = new WeakReference<>(activity);
        }

        @SuppressWarnings("unchecked")
        @Override
        public void handleMessage(Message msg) {
            PaymentActivity activity = (PaymentActivity) viewReference.get();
            // A message is ignored if its what differs or if the activity has already been
            // collected.
            if (msg.what == SDK_PAY_FLAG && activity != null) {
                PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                // Only result status "9000" counts as success; any other status shows the SDK
                // result text followed by a failure message.
                if (TextUtils.equals(payResult.getResultStatus(), "9000")) {
                    activity.handleSuccess(2);
                } else {
                    ToastUtils.showToastShort(payResult.getResult() + ":支付失败");
                }
            }
            super.handleMessage(msg);
        }
    }
}
