/*
 * Shows the result of a payment or a balance top-up using only intent extras: type, payType,
 * totalAmount and orderId. onCreate reads the extras before initView, because initView uses
 * resultType to pick the title and headline. refresh then fills in the payment method, the amount
 * and the order number.
 */
package com.lorvevia.aijia.ui.activity;

import androidx.annotation.Nullable;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorvevia.aijia.R;
import com.lorvevia.aijia.ui.view.Comm_SubmitBtnView;
import com.lorvevia.aijia.ui.view.MultiStateView;

public class PaySuccessActivity extends BaseActivity {

    public MultiStateView multiStateView;
    public TextView titleText,payMethodText,amountText,orderNumberText;
    public Comm_SubmitBtnView okButton;

    public LinearLayout orderLayout;

    /**
     * Chooses the title and headline in initView; a value other than 0 or 1 leaves both unset.
     */
    public int resultType=0;//0 支付结果 1充值结果
    public int payType=0;//0余额支付 1微信 2支付宝
    public String totalAmount;
    public String orderNumber;



    private void initView() {
        multiStateView= findViewById(R.id.multiplestatusView);
        // Retry only re-runs refresh, which redraws from the stored intent extras without any
        // request.
        multiStateView.setOnRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                multiStateView.setViewState(MultiStateView.ViewState.LOADING);
                requestRefresh(PaySuccessActivity.this);
            }
        });
        titleText=(TextView) findViewById(R.id.tv_text);
        payMethodText=(TextView) findViewById(R.id.tv_pay_method);
        amountText=(TextView) findViewById(R.id.tv_amount);
        orderLayout=(LinearLayout) findViewById(R.id.ll_order);
        orderNumberText=(TextView) findViewById(R.id.tv_order_number);
        okButton=(Comm_SubmitBtnView) findViewById(R.id.btn_ok);
        okButton.setOnClickListener(this);
        initBackButton();
        if(resultType==0){
            setTitleText("支付成功");
            titleText.setText("您已支付成功");
        }
        if(resultType==1){
            setTitleText("充值成功");
            titleText.setText("您已充值成功");
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.btn_ok:
                finish();
                break;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        resultType=getIntent().getIntExtra("type",0);
        payType=getIntent().getIntExtra("payType",0);
        totalAmount=getIntent().getStringExtra("totalAmount");
        orderNumber=getIntent().getStringExtra("orderId");
        setContentView(R.layout.activity_pay_success);
        initView();
        refresh();
    }

    private void refresh(){
        // These payType codes differ from the payment codes shown on the order detail screen: here
        // 1 is WeChat Pay and 2 is Alipay. Other values leave the method text as laid out.
        switch (payType){
            case 0:
                payMethodText.setText("余额支付");
                break;
            case 1:
                payMethodText.setText("微信支付");
                break;
            case 2:
                payMethodText.setText("支付宝");
                break;
        }
        amountText.setText("¥ "+totalAmount);
        // The order number row is hidden when the "orderId" extra is missing or empty.
        orderLayout.setVisibility(TextUtils.isEmpty(orderNumber)?View.GONE:View.VISIBLE);
        orderNumberText.setText(orderNumber);
    }

    /**
     * Static entry point that the retry listener uses to call the private refresh.
     */
    public static void requestRefresh(PaySuccessActivity view){
        view.refresh();
    }

    private void initData(){}
}
