/*
 * Withdrawal amount screen. It starts in the LOADING state and fetches the balance first; after a
 * successful balance response it requests the fee rate, and only the fee-rate response switches
 * the screen to CONTENT. Every failure shows ERROR, and retry runs the same chain again. As the
 * user types, the input callback caps the amount at the balance and works out the expected payout.
 * Submit checks for at least 10 and then passes both amounts to WithdrawalMethodActivity.
 */
package com.lorvevia.aijia.ui.activity;

import androidx.annotation.Nullable;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorvevia.aijia.dialog.AlertDialogHelper;
import com.lorvevia.aijia.callback.ResponseCallback;
import com.lorvevia.aijia.callback.ResultCallback;
import com.lorvevia.aijia.net.AddressApi;
import com.lorvevia.aijia.data.UserSession;
import com.lorvevia.aijia.util.ToastUtils;
import com.lorvevia.aijia.util.CalcUtil;
import com.lorvevia.aijia.util.CommonUtils;
import com.lorvevia.aijia.util.DensityUtil;

import com.lorvevia.aijia.R;
import com.lorvevia.aijia.bean.BalanceInfo;
import com.lorvevia.aijia.response.BalanceResponse;
import com.lorvevia.aijia.response.BaseResponse;
import com.lorvevia.aijia.response.UserConfigResponse;
import com.lorvevia.aijia.ui.view.Comm_EditView;
import com.lorvevia.aijia.ui.view.Comm_SubmitBtnView;
import com.lorvevia.aijia.ui.view.HomeMine_TitleView;
import com.lorvevia.aijia.ui.view.MultiStateView;

/**
 * 提现页
 */
public class WithdrawActivity extends BaseActivity {
    /**
     * Switches between loading, error and content; its retry listener goes back to LOADING and
     * refetches.
     */
    public MultiStateView multiStateView;
    public ImageView backImage;
    public TextView balanceText;
    public TextView frozenBalanceText;
    public Comm_EditView amountInput;
    public TextView allButton;
    public TextView finalAmountText;
    public HomeMine_TitleView detailView;
    public TextView descText;
    public Comm_SubmitBtnView submitButton;
    /**
     * Set only when the balance request succeeds; the input callback and the "all" button read its
     * balance string.
     */
    public BalanceInfo balanceInfo;
    /**
     * feeRate is a percentage string from the withdrawal config, and when it is empty no fee is
     * deducted. finalAmount is recomputed on each input change and sent on submit.
     */
    public String feeRate, finalAmount;

    @Override
    public boolean isStatusBarTransparent() {
        return true;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdraw);

        initView();
        fetchBalance();
    }

    private void initView() {
        multiStateView = findViewById(R.id.multiplestatusView);
        // The screen shows LOADING before any request is made.
        multiStateView.setViewState(MultiStateView.ViewState.LOADING);
        multiStateView.setOnRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                multiStateView.setViewState(MultiStateView.ViewState.LOADING);
                fetchBalance();
            }
        });

        backImage = findViewById(R.id.public_title_left_img);
        balanceText = findViewById(R.id.tv_balance);
        frozenBalanceText = findViewById(R.id.tv_frozen_balance);
        amountInput = findViewById(R.id.et_amount);
        allButton = findViewById(R.id.tv_all);
        finalAmountText = findViewById(R.id.tv_final_amount);
        detailView = findViewById(R.id.tv_detail);
        descText = findViewById(R.id.tv_des);
        submitButton = findViewById(R.id.btn_ok);

        amountInput.setInputCallBack(new ResultCallback() {
            @Override
            public void onResult(Object o) {
                // Empty or unparsable input shows a payout of 0.00 and leaves finalAmount
                // unchanged.
                if (TextUtils.isEmpty(amountInput.getText())) {
                    finalAmountText.setText("预计到账 ¥ 0.00");
                    return;
                }
                double inputValue;
                try {
                    inputValue = Double.valueOf(amountInput.getText());
                } catch (NumberFormatException e) {
                    finalAmountText.setText("预计到账 ¥ 0.00");
                    return;
                }
                // Input above the balance is replaced by the balance text; with a balance of
                // "50.00", typing 80 sets the field to "50.00", which is then read back as the
                // amount.
                if (inputValue > Double.valueOf(balanceInfo.balance)) {
                    amountInput.setText(balanceInfo.balance);
                }
                String amount = amountInput.getText();//输入的金额
                if (!TextUtils.isEmpty(feeRate)) {
                    // The fee is amount × rate / 100, and the payout is the amount minus the fee
                    // after the fee string has been formatted; 100 at rate "0.6" gives a fee of
                    // 0.6 and a payout of 99.4 before formatting.
                    String feeAmount = DensityUtil.formatPrice(CalcUtil.multiply(Double.valueOf(amount), CalcUtil.divide(Double.valueOf(feeRate), 100.0)), 2, 0, true, false);//计算手续费
                    String realAmount = DensityUtil.formatPrice(CalcUtil.subtract(Double.valueOf(amount), Double.valueOf(feeAmount)), 2, 0, true, false) + "";//实际到账金额
                    finalAmount = realAmount;
                } else {
                    // Until a fee rate has loaded, the payout equals the entered amount.
                    finalAmount = amount;
                }
                finalAmountText.setText("预计到账 ¥ " + finalAmount);


            }
        });

        // The activity handles all of these clicks in onClick.
        frozenBalanceText.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        allButton.setOnClickListener(this);
        detailView.setOnClickListener(this);
        backImage.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.public_title_left_img:
                finish();
                break;
            case R.id.tv_frozen_balance:
                AlertDialogHelper.show(context, "", "账单余额包括审核中的资金、冻结中的资金等", "确定", null, null, null);
                break;
            case R.id.tv_all:
                // Fills the field with the full withdrawable balance.
                amountInput.setText(balanceInfo.balance);
                break;
            case R.id.tv_detail:
                startActivity(new Intent(context, BalanceDetailsActivity.class));
                break;
            case R.id.btn_ok:
                // Submit needs a non-empty amount that CommonUtils.formatDouble reads as at least
                // 10.
                if (TextUtils.isEmpty(amountInput.getText())) {
                    ToastUtils.showToastShort("请输入提现金额");
                    return;
                }
                if (CommonUtils.formatDouble(amountInput.getText()) < 10) {
                    ToastUtils.showToastShort("提现金额不能小于10元");
                    return;
                }
                // The raw input and the last computed payout are passed on, and this screen
                // finishes so that it is not on the back stack.
                Intent intent2 = new Intent(context, WithdrawalMethodActivity.class);
                intent2.putExtra("totalAmount", amountInput.getText());
                intent2.putExtra("finalAmount", finalAmount);
                startActivity(intent2);
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * 请求余额
     */
    private void requestBalance() {
        // When no user is logged in, nothing is requested and the view state is left unchanged.
        if (UserSession.getUserInfo() == null) {
            return;
        }
        AddressApi.getBalance(context, UserSession.getUserInfo().id, new ResponseCallback() {
            @Override
            public void onFailure(BaseResponse response) {
                multiStateView.setViewState(MultiStateView.ViewState.ERROR);
            }

            @Override
            public void onSuccess(BaseResponse response) {
                // Only response code "0" counts as success; other codes reaching onSuccess show
                // ERROR.
                if ("0".equals(response.code)) {
                    BalanceResponse balanceResponse = (BalanceResponse) response;
                    balanceInfo = balanceResponse.data;
                    balanceText.setText("可提现余额   ¥" + balanceInfo.balance);
                    frozenBalanceText.setText("账单余额  ¥" + balanceInfo.frozenBalance);

                    // The fee rate is requested only after the balance has loaded, so CONTENT
                    // appears only when both calls have returned.
                    requestFeeRate();
                } else {
                    multiStateView.setViewState(MultiStateView.ViewState.ERROR);
                }
            }
        });
    }

    /**
     * 请求手续费比率
     */
    private void requestFeeRate() {
        AddressApi.getWithdrawConfig(context, new ResponseCallback() {
            @Override
            public void onFailure(BaseResponse response) {
                multiStateView.setViewState(MultiStateView.ViewState.ERROR);
            }

            @Override
            public void onSuccess(BaseResponse response) {
                // CONTENT is set first and then overridden to ERROR for a non-zero code; an empty
                // config value keeps CONTENT with no fee rate and the default description.
                multiStateView.setViewState(MultiStateView.ViewState.CONTENT);

                if ("0".equals(response.code)) {
                    UserConfigResponse configResponse = (UserConfigResponse) response;
                    if (TextUtils.isEmpty(configResponse.data.value)) {
                        return;
                    }
                    feeRate = configResponse.data.value;
                    // The description shows the fee rate as it was received, followed by "%".
                    descText.setText("1、10元起提;\n2、提现手续费为" + configResponse.data.value + "%.");
                } else {
                    multiStateView.setViewState(MultiStateView.ViewState.ERROR);
                }
            }
        });
    }

    /**
     * Both onCreate and the retry listener start the request chain here.
     */
    private void fetchBalance() {
        requestBalance();
    }

    private void initData() {}


}
