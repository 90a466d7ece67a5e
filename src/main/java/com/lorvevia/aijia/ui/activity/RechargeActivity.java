/*
 * Shows the user's balance and collects a recharge amount, which it hands to
 * CheckoutCounterActivity. The balance request runs from onResume rather than onCreate, so it
 * repeats each time the screen returns to the foreground. The retry handler reaches the same
 * request through reloadBalance and refreshBalance, and the request callbacks switch the
 * MultiStateView between CONTENT and ERROR.
 */
package com.lorvevia.aijia.ui.activity;

import androidx.annotation.Nullable;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorvevia.aijia.callback.ResponseCallback;
import com.lorvevia.aijia.net.AddressApi;
import com.lorvevia.aijia.data.UserSession;
import com.lorvevia.aijia.util.ToastUtils;
import com.lorvevia.aijia.util.DecimalInputFilter;

import com.lorvevia.aijia.R;
import com.lorvevia.aijia.response.BalanceResponse;
import com.lorvevia.aijia.response.BaseResponse;
import com.lorvevia.aijia.ui.view.Comm_SubmitBtnView;
import com.lorvevia.aijia.ui.view.HomeMine_TitleView;
import com.lorvevia.aijia.ui.view.MultiStateView;

public class RechargeActivity extends BaseActivity {

    public HomeMine_TitleView detailView;
    public EditText amountEdit;
    public Comm_SubmitBtnView submitButton;
    public ImageView backButton;
    public MultiStateView multiStateView;
    public TextView balanceText;

    /**
     * Static entry for the retry listener; it goes through refreshBalance to loadBalance.
     */
    public static void reloadBalance(RechargeActivity activity) {
        activity.refreshBalance();
    }

    private void loadBalance() {
        // With no signed-in user, nothing is requested and the state view stays in the LOADING
        // state set by initView.
        if(UserSession.getUserInfo() == null)
            return;
        AddressApi.getBalance(context, UserSession.getUserInfo().id, new ResponseCallback() {
            @Override
            public void onFailure(BaseResponse response) {
                multiStateView.setViewState(MultiStateView.ViewState.ERROR);
            }

            @Override
            public void onSuccess(BaseResponse response) {
                // CONTENT is set first. A code other than "0" switches the view to ERROR and
                // leaves the balance text unchanged.
                multiStateView.setViewState(MultiStateView.ViewState.CONTENT);
                if ("0".equals(response.code)) {
                    BalanceResponse data = (BalanceResponse) response;
                    balanceText.setText(data.data.balance);
                } else {
                    multiStateView.setViewState(MultiStateView.ViewState.ERROR);
                }
            }
        });
    }

    @Override
    public boolean isStatusBarTransparent() {
        return true;
    }

    private void refreshBalance() {
        loadBalance();
    }

    private void initView() {

        multiStateView = findViewById(R.id.multiplestatusView);
        multiStateView.setViewState(MultiStateView.ViewState.LOADING);
        multiStateView.setOnRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                multiStateView.setViewState(MultiStateView.ViewState.LOADING);
                reloadBalance(RechargeActivity.this);
            }
        });

        backButton = findViewById(R.id.public_title_left_img);
        balanceText = findViewById(R.id.tv_balance);
        amountEdit = findViewById(R.id.et_amount);
        detailView = findViewById(R.id.tv_detail);
        submitButton = findViewById(R.id.btn_submit);

        // setFilters replaces any filters the layout put on the field with this single
        // DecimalInputFilter.
        InputFilter[] filters ={new DecimalInputFilter(2)};
        amountEdit.setFilters(filters); 
        detailView.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.public_title_left_img:
                finish();
                break;
            case R.id.tv_detail:
                startActivity(new Intent(context, BalanceDetailsActivity.class));
                break;
            case R.id.btn_submit:

                // Only an empty field is rejected here. The text is passed on unchanged as a
                // string, so "12.5" goes out as totalAmount.
                if (TextUtils.isEmpty(amountEdit.getText().toString())) {
                    ToastUtils.showToastShort("请输入充值金额");
                    return;
                }

                Intent intent = new Intent(context, CheckoutCounterActivity.class);
                intent.putExtra("totalAmount", amountEdit.getText().toString());
                intent.putExtra("businessType", 1);
                startActivity(intent);
                // finish closes the recharge screen, so pressing back from checkout does not
                // return to it.
                finish();

                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recharge);
        initView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // onResume also runs right after onCreate, so this call is both the first balance load and
        // the refresh when the user comes back.
        refreshBalance();
    }

    private void cleanUp() {
    }
}
