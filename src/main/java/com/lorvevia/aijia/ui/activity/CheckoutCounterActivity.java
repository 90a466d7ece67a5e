/*
 * Collects payment for an order, a top-up or a promotion, using the amount, order id and business
 * type passed in the launching Intent. The user picks wallet, WeChat or Alipay, and that choice is
 * kept in the shared field payMethod. On submit, wallet payment first checks the displayed balance
 * and the server-side payment-password state, then asks for the password in a dialog. The other
 * two methods go straight to submitPayment. The server call is followed by the WeChat or Alipay
 * client through PayManager, or directly by PaySuccessActivity for wallet payment. Each success
 * path passes type, payType, amount and order id to that screen and finishes this one.
 */
package com.lorvevia.aijia.ui.activity;

import androidx.annotation.NonNull;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorvevia.aijia.dialog.AlertDialogHelper;
import com.lorvevia.aijia.dialog.PayPasswordDialog;
import com.lorvevia.aijia.callback.ResponseCallback;
import com.lorvevia.aijia.callback.ResultCallback;
import com.lorvevia.aijia.net.AddressApi;
import com.lorvevia.aijia.net.LoginApi;
import com.lorvevia.aijia.data.UserSession;
import com.lorvevia.aijia.widget.LoadingDialog;
import com.lorvevia.aijia.util.ToastUtils;
import core.pay.alipay.client.AliPayClient;
import core.pay.alipay.client.AliPayRequest;
import core.pay.base.PayManager;
import core.pay.base.callback.PayCallback;
import core.pay.wechat.client.WxPayClient;
import core.pay.wechat.client.WxPayRequest;

import com.lorvevia.aijia.R;
import com.lorvevia.aijia.bean.WxPayInfo;
import com.lorvevia.aijia.response.BalanceResponse;
import com.lorvevia.aijia.response.BaseResponse;
import com.lorvevia.aijia.response.CommBooleanResponse;
import com.lorvevia.aijia.response.CommStringResponse;
import com.lorvevia.aijia.response.WxPayResponse;
import com.lorvevia.aijia.ui.view.Comm_SubmitBtnView;
import com.lorvevia.aijia.ui.view.MultiStateView;

import java.util.Map;

/**
 * 收银台
 */
public class CheckoutCounterActivity extends BaseActivity {

    public MultiStateView statusView;//加载状态
    public TextView amountText;//金额
    public LinearLayout rechargeRootLayout;
    public LinearLayout balancePayLayout;
    public ImageView balancePayIcon;
    public TextView balanceText;
    public TextView rechargeText;
    public LinearLayout wechatPayLayout;
    public ImageView wechatPayIcon;
    public LinearLayout alipayLayout;
    public ImageView alipayIcon;
    public Comm_SubmitBtnView submitButton;
    public String totalAmount;
    public String orderId;
    /**
     * Set by tapping a payment row and read only when the user submits. submitPayment maps 0/1/2
     * to "walletPay"/"wxPay"/"aliPay", and updatePaymentIcons maps the same values to the
     * highlighted icon. It stays 0 (wallet) unless the user taps another row or showAmount
     * switches it for business type 1.
     */
    public int payMethod = 0;//支付类型 0 余额 1 微信 2支付宝
    /**
     * Overwritten in onCreate from the "businessType" extra, defaulting to 2. It picks the title,
     * is sent to the server as a string, and becomes PaySuccessActivity's "type": 2 and 5 give 0,
     * 1 gives 1, and any other value sends no "type" extra.
     */
    public int businessType = 2;//2 收银台 1 充值支付 5 推广支付

    private void initView() {
        // The title is chosen from the business type; a value other than 1, 2 or 5 leaves the
        // title unset here.
        if (businessType == 2) {
            setTitleText("收银台");
        }
        if (businessType == 1) {
            setTitleText("充值支付");
        }
        if (businessType == 5) {
            setTitleText("推广支付");
        }
        initBackButton();
        statusView = findViewById(R.id.multiplestatusView);
        /**
         * @desc: 初始化加载状态重试按钮监听
         */
        statusView.setOnRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Retry only re-renders totalAmount from memory; no request is made and the
                // balance is not reloaded.
                statusView.setViewState(MultiStateView.ViewState.LOADING);
                showAmount();
            }
        });
        amountText = findViewById(R.id.tv_amount);
        rechargeRootLayout = findViewById(R.id.ll_recharge_rootview);
        balancePayLayout = findViewById(R.id.ll_balance_pay);
        balancePayIcon = findViewById(R.id.iv_balance_pay);
        balanceText = findViewById(R.id.tv_balance);
        rechargeText = findViewById(R.id.tv_recharge);
        wechatPayLayout = findViewById(R.id.ll_wechat_pay);
        wechatPayIcon = findViewById(R.id.iv_wechat_pay);
        alipayLayout = findViewById(R.id.ll_alipay);
        alipayIcon = findViewById(R.id.iv_alipay);
        submitButton = findViewById(R.id.btn_submit);
        // All five views route to this activity's onClick, which dispatches on the view id.
        balancePayLayout.setOnClickListener(this);
        wechatPayLayout.setOnClickListener(this);
        alipayLayout.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        rechargeText.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // The base class gets the click first, so any handling it does still runs before the cases
        // below.
        super.onClick(view);
        switch (view.getId()) {
            case R.id.ll_balance_pay:
                // Picking a row only records the choice and redraws the icons; nothing is sent
                // until submit.
                payMethod = 0;
                updatePaymentIcons();
                break;
            case R.id.ll_wechat_pay:
                payMethod = 1;
                updatePaymentIcons();
                break;
            case R.id.ll_alipay:
                payMethod = 2;
                updatePaymentIcons();
                break;
            case R.id.btn_submit:
                submitOrder();
                break;
            case R.id.tv_recharge:
                // On return from recharge, onResume runs loadBalance, so the balance shown here is
                // refreshed.
                Intent rechargeIntent = new Intent(context, RechargeActivity.class);
                startActivity(rechargeIntent);
                break;
        }
    }


    /**
     * @desc: 提交订单
     */
    private void submitOrder() {
        // WeChat and Alipay skip the balance and password checks and send an empty password.
        if (payMethod != 0) {//非余额支付
            submitPayment("");
            return;
        } else if (Double.valueOf(totalAmount) > Double.valueOf(balanceText.getText().toString())) {
            ToastUtils.showToastShort("余额不足");
            return;
        }

        // Only wallet payments with enough balance reach the password check.
        checkPayPassword();

    }

    private void initData() {}

    /**
     * 检查是否设置了支付密码
     */
    private void checkPayPassword() {
        // The loading dialog is dismissed in both the failure and the success callback.
        LoadingDialog.show(context);
        LoginApi.queryPayPwdState(context, new ResponseCallback() {
            @Override
            public void onFailure(final BaseResponse br) {
                ToastUtils.showToastShort("网络请求失败，请稍后重试");
                LoadingDialog.dismiss();
            }

            @Override
            public void onSuccess(final BaseResponse br) {
                LoadingDialog.dismiss();
                // Code "0" means the query worked, and the response then carries a boolean saying
                // whether a payment password exists.
                if ("0".equals(br.code)) {
                    boolean hasPassword = ((CommBooleanResponse) br).data;
                    if (hasPassword) {
                        // The dialog returns a map, and its "paypwd" entry becomes the password
                        // for the wallet request in submitPayment.
                        final PayPasswordDialog dialog=new PayPasswordDialog(context);
                        dialog.setResultCallback(new ResultCallback() {
                            @Override
                            public void onResult(Object result) {
                                Map<String,String> map= (Map<String, String>) result;
                                CheckoutCounterActivity.this.submitPayment(map.get("paypwd"));
                            }
                        });
                        dialog.show();
                    } else {
                        //未设置支付密码
                        AlertDialogHelper.show(context, "", "您还没有设置支付密码", "去设置", "否", new ResultCallback() {
                            @Override
                            public void onResult(Object result) {
                                // Confirming only opens the password setup screen; the payment is
                                // not retried, so the user must submit again afterwards.
                                Intent intent = new Intent(context, SetPayPwdActivity.class);
                                intent.putExtra("title", hasPassword ? "修改支付密码" : "设置支付密码");
                                startActivity(intent);
                            }
                        }, null);
                        return;
                    }
                } else {
                    // A non-"0" code shows the server's own message, and nothing is paid.
                    ToastUtils.showToastShort(br.msg);
                }
            }
        });
    }


    /**
     * @param payPassword
     * @desc: 提交支付
     */
    private void submitPayment(String payPassword) {
        // If payMethod were outside 0..2, the method would stay "" and none of the success
        // branches below would match.
        String method = "";
        switch (payMethod) {
            case 0:
                method = "walletPay";
                break;
            case 1:
                method = "wxPay";
                break;
            case 2:
                method = "aliPay";
                break;
        }
        LoadingDialog.show(context);
        // The callback branches on this copy, which holds the method the request was actually sent
        // with, even if payMethod changes while the request is pending.
        final String finalMethod = method;
        // businessType goes out as a string, for example 2 becomes "2". The response is later cast
        // by method: WxPayResponse for wxPay and CommStringResponse for aliPay.
        AddressApi.createPayment(context, businessType + "", orderId, totalAmount, method, payPassword, new ResponseCallback() {
            @Override
            public void onFailure(final BaseResponse br) {
                LoadingDialog.dismiss();
                ToastUtils.showToastShort("网络请求失败，请稍后重试");
            }

            @Override
            public void onSuccess(final BaseResponse br) {
                LoadingDialog.dismiss();
                if ("0".equals(br.code)) {
                    //支付接口返回
                    if ("wxPay".equals(finalMethod)) {
                        //跳转至微信支付
                        WxPayResponse wxPayResponse = (WxPayResponse) br;
                        startWxPay(wxPayResponse.data);
                    } else if ("aliPay".equals(finalMethod)) {
                        //跳转至支付宝
                        CommStringResponse aliPayInfo = (CommStringResponse) br;
                        startAliPay(aliPayInfo.data);
                    } else if ("walletPay".equals(finalMethod)) {
                        //跳转至支付成功页面
                        Intent intent = new Intent(context, PaySuccessActivity.class);
                        // This mapping from business type to the success screen's "type" is
                        // repeated in both third-party success callbacks.
                        if (businessType == 2 || businessType == 5) {
                            intent.putExtra("type", 0);
                        }
                        if (businessType == 1) {
                            intent.putExtra("type", 1);
                        }
                        intent.putExtra("payType", 0);//支付方式 0 余额 1 微信支付 2 支付宝
                        intent.putExtra("totalAmount", totalAmount);
                        intent.putExtra("orderId", orderId);
                        startActivity(intent);
                        // Finishing removes the cashier screen, so going back from the success
                        // screen does not reopen a paid order.
                        finish();
                    }
                } else {
                    ToastUtils.showToastShort(br.msg);
                }
            }
        });
    }


    private void loadBalance() {
        // With no logged-in user no request is made, and the balance text keeps whatever it
        // already shows.
        if (UserSession.getUserInfo() == null) {
            return;
        }
        AddressApi.getBalance(context, UserSession.getUserInfo().id, new ResponseCallback() {
            @Override
            public void onSuccess(final BaseResponse br) {
                if ("0".equals(br.code)) {
                    BalanceResponse bResponse = (BalanceResponse) br;
                    // The balance string is shown as received, and submitOrder later parses this
                    // text for the sufficiency check.
                    balanceText.setText(bResponse.data.balance);
                }
            }

            // A failed balance request is ignored, and the previous text stays.
            @Override
            public void onFailure(final BaseResponse br) {

            }
        });
    }

    /**
     * @desc: 展示收银金额
     */
    private void showAmount() {
        amountText.setText("¥ " + totalAmount);
        // For top-ups (type 1) the root layout holding the recharge views is hidden, and WeChat is
        // preselected instead of the wallet.
        if (businessType == 1) {
            rechargeRootLayout.setVisibility(View.GONE);
            payMethod = 1;
            updatePaymentIcons();
        }
    }


    /**
     * @desc: 选中支付类型
     */
    private void updatePaymentIcons() {
        // Exactly one of the three icons is highlighted for 0, 1 or 2; any other value leaves the
        // icons as they are.
        switch (payMethod) {
            case 0:
                balancePayIcon.setImageResource(R.drawable.payment_select);
                wechatPayIcon.setImageResource(R.drawable.payment_default);
                alipayIcon.setImageResource(R.drawable.payment_default);
                break;
            case 1:
                balancePayIcon.setImageResource(R.drawable.payment_default);
                wechatPayIcon.setImageResource(R.drawable.payment_select);
                alipayIcon.setImageResource(R.drawable.payment_default);
                break;
            case 2:
                balancePayIcon.setImageResource(R.drawable.payment_default);
                wechatPayIcon.setImageResource(R.drawable.payment_default);
                alipayIcon.setImageResource(R.drawable.payment_select);
        }
    }

    /**
     * @desc: 启动支付宝支付
     */
    private void startAliPay(String bizInfo) {
        // A new Alipay client is made for each payment, and the order string from the server is
        // passed on unchanged.
        AliPayClient client = new AliPayClient();
        AliPayRequest request = new AliPayRequest();
        request.setOrderInfo(bizInfo);
        // PayManager runs the client and reports the outcome through onSuccess, onFailure or
        // cancel.
        PayManager.pay(client, this, request, new PayCallback() {
            @Override
            public void onSuccess() {
                //显示支付成功页面
                Intent intent = new Intent(context, PaySuccessActivity.class);
                if (businessType == 2 || businessType == 5) {
                    intent.putExtra("type", 0);
                }
                if (businessType == 1) {
                    intent.putExtra("type", 1);
                }
                intent.putExtra("payType", 2);//支付方式 0 余额 1 微信支付 2 支付宝
                intent.putExtra("totalAmount", totalAmount);
                intent.putExtra("orderId", orderId);
                startActivity(intent);
                finish();
            }

            @Override
            public void onFailure(int status, String msg) {
                // Failure and cancel only show a toast; the activity stays open, so the user can
                // submit again.
                ToastUtils.showToastShort("支付失败");
            }

            @Override
            public void cancel() {
                ToastUtils.showToastShort("支付取消");
            }
        });
    }

    /**
     * 启动微信支付
     */
    private void startWxPay(WxPayInfo wxPayInfo) {
        // With no payment data it returns silently; the loading dialog was already dismissed by
        // the caller.
        if (wxPayInfo == null) {
            return;
        }
        // The WeChat client is shared through getInstance, and each request field is copied
        // one-to-one from the server's WxPayInfo.
        WxPayClient client = WxPayClient.getInstance();
        WxPayRequest request = new WxPayRequest();
        request.setTimestamp(wxPayInfo.timestamp);
        request.setSign(wxPayInfo.sign);
        request.setPrepayId(wxPayInfo.prepayid);
        request.setPartnerId(wxPayInfo.partnerid);
        request.setAppId(wxPayInfo.appid);
        request.setNonceStr(wxPayInfo.noncestr);
        request.setPackageValue(wxPayInfo.packageValue);

        PayManager.pay(client, this, request, new PayCallback() {
            @Override
            public void onSuccess() {
                //显示支付成功页面
                Intent intent = new Intent(context, PaySuccessActivity.class);
                if (businessType == 2 || businessType == 5) {
                    intent.putExtra("type", 0);
                }
                if (businessType == 1) {
                    intent.putExtra("type", 1);
                }
                // payType 1 marks a WeChat payment for the success screen.
                intent.putExtra("payType", 1);//支付方式 0 余额 1 微信支付 2 支付宝
                intent.putExtra("totalAmount", totalAmount);
                intent.putExtra("orderId", orderId);
                startActivity(intent);
                finish();
            }

            @Override
            public void onFailure(int status, String msg) {
                // Unlike Alipay, the toast here appends the status code and message from the
                // payment client.
                ToastUtils.showToastShort("支付失败" + status + msg);
            }

            @Override
            public void cancel() {
                ToastUtils.showToastShort("支付取消");
            }
        });

    }

    @Override
    public void onCreate(@NonNull final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The extras are read before the layout is built, because showAmount right after needs
        // totalAmount and businessType.
        totalAmount = getIntent().getStringExtra("totalAmount");
        orderId = getIntent().getStringExtra("orderId");
        businessType = getIntent().getIntExtra("businessType", 2);
        setContentView(R.layout.activity_checkout_counter);
        initView();
        // This must run after initView, since it writes into the views found there.
        showAmount();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The balance is loaded on every resume rather than once, so it is current after returning
        // from the recharge screen.
        loadBalance();
    }
}
