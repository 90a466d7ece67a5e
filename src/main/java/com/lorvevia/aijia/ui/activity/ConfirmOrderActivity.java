/*
 * Confirms a service purchase before order entry. The ServiceDetailInfo comes from the launching
 * Intent, and the screen shows its first image, title, category and unit price. The quantity lives
 * only in numberText's text, which bindDetails and onClick both parse. Minus and plus change that
 * text and recompute total = quantity × price each time. Submit forwards the service info and the
 * quantity string to FillOrderActivity and closes this screen.
 */
package com.lorvevia.aijia.ui.activity;

import androidx.annotation.NonNull;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorvevia.aijia.util.DensityUtil;
import com.lorvevia.aijia.util.ImageLoader;

import com.lorvevia.aijia.R;
import com.lorvevia.aijia.bean.ServiceDetailInfo;
import com.lorvevia.aijia.ui.view.Comm_SubmitBtnView;
import com.lorvevia.aijia.ui.view.Comm_TitleView;
import com.lorvevia.aijia.ui.view.MultiStateView;
import com.lorvevia.aijia.ui.view.RoundImageView;

/**
 * 确认订单
 */
public class ConfirmOrderActivity extends BaseActivity {

    public MultiStateView statusView;//加载状态
    public ImageView backButton;
    public RoundImageView coverImage;//封面
    public TextView nameText;//商品名
    public TextView typeText;//类型
    public Comm_TitleView priceView;//单价
    public ImageView lessButton;//减按钮
    public TextView numberText;//数量
    public ImageView addButton;//加按钮
    public TextView totalText;//应付总额
    public Comm_SubmitBtnView submitButton;//提交按钮
    public ServiceDetailInfo serviceInfo;

    private void initView() {
        statusView = findViewById(R.id.multiplestatusView);
        /**
         * @desc: 初始化加载状态重试按钮监听
         */
        statusView.setOnRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                statusView.setViewState(MultiStateView.ViewState.LOADING);
                bindDetails();
            }
        });

        backButton = findViewById(R.id.public_title_left_img);
        coverImage = findViewById(R.id.iv_img);
        nameText = findViewById(R.id.tv_name);
        typeText = findViewById(R.id.tv_type);
        priceView = findViewById(R.id.tv_price);
        lessButton = findViewById(R.id.iv_less);
        numberText = findViewById(R.id.tv_number);
        addButton = findViewById(R.id.iv_add);
        totalText = findViewById(R.id.tv_total_amount);
        submitButton = findViewById(R.id.btn_submit);
        submitButton.setOnClickListener(this);
        lessButton.setOnClickListener(this);
        addButton.setOnClickListener(this);

    }

    /**
     * @desc: 绑定详细资料
     */
    private void bindDetails() {
        // imageUrl may hold several comma-separated URLs; only the first one is used as the cover.
        ImageLoader.load(context, serviceInfo.imageUrl.split(",")[0], coverImage, -1);
        nameText.setText(serviceInfo.title);

        typeText.setText(serviceInfo.secondCategoryName);


        priceView.setContent("¥ " + serviceInfo.price);

        // The starting quantity comes from the layout's text. For example, quantity 2 and price
        // "25.5" give 2 × 25.5 = 51.0 before formatPrice.
        totalText.setText("¥ " + DensityUtil.formatPrice(Integer.valueOf(numberText.getText().toString()) * Double.valueOf(serviceInfo.price), 2, 0));
    }

    private void initData() {}

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.public_title_left_img:
                finish();
                break;
            case R.id.iv_less:
                // The quantity never goes below 1: at 1 the click returns and nothing changes.
                if (Double.valueOf(numberText.getText().toString()) > 1) {
                    numberText.setText("" + (Integer.valueOf(numberText.getText().toString()) - 1));
                    totalText.setText("¥ " + DensityUtil.formatPrice(Integer.valueOf(numberText.getText().toString()) * Double.valueOf(serviceInfo.price), 2, 0));
                } else {
                    return;
                }

                break;
            case R.id.iv_add:
                // There is no upper limit; each tap adds one and recomputes the total with the
                // same formula as bindDetails.
                numberText.setText("" + (Integer.valueOf(numberText.getText().toString()) + 1));
                totalText.setText("¥ " + DensityUtil.formatPrice(Integer.valueOf(numberText.getText().toString()) * Double.valueOf(serviceInfo.price), 2, 0));
                break;
            case R.id.btn_submit:
                //提交
                Intent intent = new Intent(context, FillOrderActivity.class);
                intent.putExtra("serviceDetailInfo", serviceInfo);
                // The quantity is sent as the displayed string, not as an int.
                intent.putExtra("num", numberText.getText().toString());
                startActivity(intent);
                // This screen is finished, so going back from FillOrderActivity skips it.
                finish();
                break;
        }
    }

    @Override
    public void onCreate(@NonNull final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read before initView and bindDetails, because bindDetails dereferences it immediately.
        serviceInfo = (ServiceDetailInfo) getIntent().getSerializableExtra("serviceDetailInfo");
        setContentView(R.layout.activity_confirm_order);
        initView();
        bindDetails();
    }

    @Override
    public boolean isStatusBarTransparent() {
        return true;
    }
}
