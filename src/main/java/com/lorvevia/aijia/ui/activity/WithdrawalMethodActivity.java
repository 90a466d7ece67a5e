/*
 * Collects a withdrawal request: shows the total and expected amounts passed in the Intent, lets
 * the user pick WeChat (payType 1) or Alipay (payType 2), and on submit runs a chain of
 * asynchronous calls. For WeChat when the user's wechatStatus is not "1", it first authorizes
 * through ShareSDK and binds the returned openid, then checks the pay password; otherwise it goes
 * straight to the password check. That check either opens a password dialog whose result sends the
 * withdrawal, or offers to open the set-password screen. A successful withdrawal closes the
 * activity.
 */
package com.lorvevia.aijia.ui.activity;

import androidx.annotation.Nullable;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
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
import com.lorvevia.aijia.common.LogUtil;
import com.lorvevia.aijia.util.ToastUtils;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

import com.lorvevia.aijia.R;
import com.lorvevia.aijia.response.BaseResponse;
import com.lorvevia.aijia.response.CommBooleanResponse;
import com.lorvevia.aijia.ui.view.Comm_SubmitBtnView;
import com.lorvevia.aijia.ui.view.MultiStateView;

import java.util.HashMap;
import java.util.Map;

/**
 * 提现申请
 */
public class WithdrawalMethodActivity extends BaseActivity {


    /**
     * Wraps the page content; its retry button sets LOADING and re-renders the amounts from the
     * fields below.
     */
    public MultiStateView multiplestatusView;

    /**
     * Filled in onCreate from the "totalAmount" and "finalAmount" extras and sent unchanged to
     * applyWithdrawal; if an extra is absent the field is null and the label reads "¥ null".
     */
    public String totalAmount;
    public String finalAmount;
    public TextView amountText;
    public TextView finalAmountText;
    public LinearLayout wechatPayLayout;
    public ImageView wechatPayIcon;
    public LinearLayout alipayLayout;
    public ImageView alipayIcon;
    public EditText alipayAccountInput;

    /**
     * 1 selects WeChat and 2 selects Alipay; updatePaymentSelection only draws these two values,
     * and submit treats any value other than 1 as Alipay.
     */
    public int payType = 1;

    public Comm_SubmitBtnView submitButton;

    /**
     * 初始化控件
     */
    private void initView() {


        setTitleText("提现");
        initBackButton();

        multiplestatusView = findViewById(R.id.multiplestatusView);
        multiplestatusView.setOnRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                multiplestatusView.setViewState(MultiStateView.ViewState.LOADING);
                refreshAmounts();
            }
        });

        // 初始化金额展示
        amountText = findViewById(R.id.tv_amount);
        finalAmountText = findViewById(R.id.tv_final_amount);


        // 初始化支付方式选择
        wechatPayLayout = findViewById(R.id.ll_wechat_pay);
        wechatPayIcon = findViewById(R.id.iv_wechat_pay);
        alipayLayout = findViewById(R.id.ll_alipay);
        alipayIcon = findViewById(R.id.iv_alipay);
        alipayAccountInput = findViewById(R.id.et_alipay);
        submitButton = findViewById(R.id.btn_ok);

        // 绑定支付方式选择事件
        wechatPayLayout.setOnClickListener(this);
        alipayLayout.setOnClickListener(this);
        submitButton.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);

        switch (v.getId()) {
            case R.id.ll_wechat_pay:
                payType = 1;
                updatePaymentSelection();
                break;

            case R.id.ll_alipay:
                payType = 2;
                updatePaymentSelection();
                break;

            case R.id.btn_ok:

                // With no logged-in user info the click is ignored silently.
                if (UserSession.getUserInfo() == null) {
                    return;
                }

                if (payType == 1) {

                    // A wechatStatus of "1" skips WeChat authorization and binding; any other
                    // value, including null, goes through authorizeWechat first.
                    if ("1".equals(UserSession.getUserInfo().wechatStatus)) {
                        checkPayPassword("wxPay");
                    } else {
                       authorizeWechat("wxPay");

                    }
                } else {

                    // Emptiness is checked on the untrimmed text, while submitWithdrawal sends the
                    // trimmed value.
                    String account = alipayAccountInput.getText().toString();
                    if (TextUtils.isEmpty(account)) {
                        ToastUtils.showToastShort("请输入支付宝账号");
                        return;
                    }
                    checkPayPassword("aliPay");
                }


                break;


        }
    }


    /**
     * 检查支付密码
     */
    private void checkPayPassword(final String type) {


        // The loading dialog is dismissed in both callbacks before any toast or dialog appears, so
        // it never stays on top of the password prompt.
        LoadingDialog.show(context);
        LoginApi.queryPayPwdState(context, new ResponseCallback() {
            @Override
            public void onFailure(BaseResponse result) {
                ToastUtils.showToastShort("网络请求失败，请稍后重试");
                LoadingDialog.dismiss();
            }

            @Override
            public void onSuccess(BaseResponse result) {
                LoadingDialog.dismiss();
                if ("0".equals(result.code)) {

                    // On code "0" the response is cast to CommBooleanResponse; its data is true
                    // when a pay password already exists.
                    CommBooleanResponse response = (CommBooleanResponse) result;
                    boolean hasPayPwd = response.data;
                    if (hasPayPwd) {
                        PayPasswordDialog dialog = new PayPasswordDialog(context);
                        dialog.setResultCallback(new ResultCallback() {
                            @Override
                            public void onResult(Object data) {
                                // The dialog reports a Map whose "paypwd" entry is the entered
                                // password; it is forwarded with the type ("wxPay" or "aliPay") to
                                // submitWithdrawal.
                                Map map = (Map) data;
                                String payPwd = (String) map.get("paypwd");
                                submitWithdrawal(type, payPwd);

                            }
                        });
                        dialog.show();

                    } else {

                        // Choosing "去设置" opens SetPayPwdActivity; the negative choice has no
                        // callback. The withdrawal does not resume afterwards, so the user must
                        // press submit again.
                        AlertDialogHelper.show(context, "", "您还没有设置支付密码", "去设置", "否", new ResultCallback() {
                            @Override
                            public void onResult(Object data) {
                                Intent intent = new Intent(context, SetPayPwdActivity.class);
                                // hasPayPwd is false in this branch, so the title extra is
                                // "设置支付密码".
                                intent.putExtra("title", hasPayPwd ? "修改支付密码" : "设置支付密码");
                                startActivity(intent);
                            }
                        }, null);
                    }

                } else {
                    ToastUtils.showToastShort(result.msg);
                }
            }
        });
    }

    /**
     * 申请提现
     */
    private void submitWithdrawal(String type, String payPwd) {

        // The trimmed Alipay field text is sent for both types, alongside the two amounts and the
        // entered password.
        LoadingDialog.show(context);
        AddressApi.applyWithdrawal(context, type, alipayAccountInput.getText().toString().trim(), totalAmount, finalAmount, payPwd, new ResponseCallback() {
            @Override
            public void onFailure(BaseResponse result) {
                LoadingDialog.dismiss();
                ToastUtils.showToastShort("网络请求失败，请稍后重试");
            }

            @Override
            public void onSuccess(BaseResponse result) {
                LoadingDialog.dismiss();
                // Code "0" shows a success toast and closes the screen; any other code shows the
                // server message and keeps the screen open for another try.
                if ("0".equals(result.code)) {
                    ToastUtils.showToastShort("申请提现成功");
                    finish();
                } else {

                    ToastUtils.showToastShort(result.msg);
                }
            }
        });
    }


    /**
     * 授权微信
     */
    private void authorizeWechat(final String type) {

        // Asks ShareSDK for the WeChat user's profile; only onComplete continues the flow, while
        // error and cancel merely log, leaving the user on this screen.
        Platform wechatPlatform = ShareSDK.getPlatform(Wechat.NAME);
        wechatPlatform.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                LogUtil.info("wechat:", "onComplete" + hashMap);
                // The openid from the profile map is bound on the UI thread, because bindAccount
                // shows a loading dialog and may show toasts.
                String openid = (String) hashMap.get("openid");
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        bindAccount(openid, type);

                    }
                });
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                LogUtil.info("wechat:", "onError");
            }

            @Override
            public void onCancel(Platform platform, int i) {
                LogUtil.info("wechat:", "onCancel");
            }
        });
        wechatPlatform.SSOSetting(false);
        // Passing null requests the authorized user's own profile, which arrives in the listener
        // above.
        wechatPlatform.showUser(null);//获取用户资料
    }

    /**
     * 刷新奖金
     */
    private void refreshAmounts() {

        // Called from onCreate and from retry; it also resets the selection to WeChat, discarding
        // an earlier Alipay choice.
        amountText.setText("¥ " + totalAmount);
        finalAmountText.setText("预计到账 ¥ " + finalAmount);
        payType = 1;
        updatePaymentSelection();
    }

    /**
     * Swaps the select and default drawables between the two icons according to payType.
     */
    private void updatePaymentSelection() {


        switch (payType) {
            case 1:
                wechatPayIcon.setImageResource(R.drawable.payment_select);
                alipayIcon.setImageResource(R.drawable.payment_default);
                break;
            case 2:
                wechatPayIcon.setImageResource(R.drawable.payment_default);
                alipayIcon.setImageResource(R.drawable.payment_select);
                break;
        }
    }

    /**
     * 绑定账号
     */
    private void bindAccount(final String openid, final String type) {

        // On code "0" the flow continues to checkPayPassword with the same type, giving the WeChat
        // chain authorize, bind, password check, withdraw.
        LoadingDialog.show(context);
        AddressApi.bindWechat(context, openid, new ResponseCallback() {
            @Override
            public void onFailure(BaseResponse result) {
                LoadingDialog.dismiss();
                ToastUtils.showToastShort("网络请求失败，请稍后重试");
            }

            @Override
            public void onSuccess(BaseResponse result) {
                LoadingDialog.dismiss();
                if ("0".equals(result.code)) {
                    checkPayPassword(type);

                } else {

                    ToastUtils.showToastShort(result.msg);
                }


            }
        });

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Read before initView and refreshAmounts so the labels show these values on first draw.
        totalAmount = getIntent().getStringExtra("totalAmount");
        finalAmount = getIntent().getStringExtra("finalAmount");

        setContentView(R.layout.activity_withdrawal_method);
        initView();//初始化
        refreshAmounts();
    }

    private void bindUI() {}
}
