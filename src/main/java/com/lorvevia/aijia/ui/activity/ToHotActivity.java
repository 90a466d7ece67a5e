/*
 * Shows one service passed in through the launching intent and a three-column grid of combos
 * loaded from the server, then turns the chosen combo into an order and moves on to the checkout
 * screen. onCreate reads the serviceDetailInfo extra, builds the views, starts the combo request
 * and fills the service header. The request answers later and moves the multi-state view from
 * LOADING to CONTENT, EMPTY or ERROR. The selected combo is shared state: it is set to the first
 * combo when the list arrives and replaced by the adapter callback on each pick, and both the
 * total label and the order request read it.
 */
package com.lorvevia.aijia.ui.activity;

import androidx.annotation.Nullable;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorvevia.aijia.adapter.ComboAdapter;
import com.lorvevia.aijia.callback.ResponseCallback;
import com.lorvevia.aijia.callback.ResultCallback;
import com.lorvevia.aijia.net.AddressApi;
import com.lorvevia.aijia.widget.LoadingDialog;
import com.lorvevia.aijia.util.ToastUtils;
import com.lorvevia.aijia.widget.decoration.GridSpaceDecoration;
import com.lorvevia.aijia.util.ImageLoader;
import com.lorvevia.aijia.util.DensityUtil;
import com.blankj.utilcode.util.CollectionUtils;

import com.lorvevia.aijia.R;
import com.lorvevia.aijia.bean.ComboInfo;
import com.lorvevia.aijia.bean.ServiceDetailInfo;
import com.lorvevia.aijia.response.BaseResponse;
import com.lorvevia.aijia.response.ComboListResponse;
import com.lorvevia.aijia.response.CommStringResponse;
import com.lorvevia.aijia.ui.view.Comm_SubmitBtnView;
import com.lorvevia.aijia.ui.view.MultiStateView;
import com.lorvevia.aijia.ui.view.RoundImageView;

import java.util.List;

/**
 * 选择套餐并下单页面
 */
public class ToHotActivity extends BaseActivity {

    public ImageView titleLeftImage;
    public RoundImageView coverImage;
    public TextView nameText;
    public TextView soldText;
    public TextView priceText;
    public RecyclerView recyclerView;
    public TextView totalText;
    public Comm_SubmitBtnView submitButton;

    public ServiceDetailInfo serviceInfo;
    public ComboAdapter adapter;
    public ComboInfo selectedCombo;
    public MultiStateView stateView;

    @Override
    public boolean isStatusBarTransparent() {
        return true;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read before the layout is set. bindServiceInfo later dereferences it, so the screen must
        // be started with a Serializable ServiceDetailInfo under this key.
        serviceInfo = (ServiceDetailInfo) getIntent().getSerializableExtra("serviceDetailInfo");
        setContentView(R.layout.activity_to_hot);
        initView();
        // The request is only started here; bindServiceInfo runs right after and does not wait for
        // the reply.
        loadCombos();
        bindServiceInfo();
    }

    private void setCombos(List<ComboInfo> infos) {
        // A null or empty list shows the empty state and leaves selectedCombo and the total label
        // as they were.
        if (CollectionUtils.isEmpty(infos)) {
            stateView.setViewState(MultiStateView.ViewState.EMPTY);
            return;
        }
        adapter.setData(infos);
        // The first combo becomes the default pick so the total shows a price before any tap; for
        // combos priced 99 and 199 the label reads "￥ 99".
        selectedCombo = infos.get(0);
        totalText.setText("￥ " + selectedCombo.price);
    }

    private void bindServiceInfo() {
        // imageUrl holds a comma-separated list and only the first entry is used as the cover. A
        // value with no comma splits into a one-element array whose entry is the whole string.
        String[] imageUrls = serviceInfo.imageUrl.split(",");
        ImageLoader.load(context, imageUrls[0], coverImage, -1);
        nameText.setText(serviceInfo.title);
        soldText.setText(serviceInfo.sold);
        priceText.setText("¥ " + serviceInfo.price);
    }

    private void loadCombos() {
        AddressApi.getComboList(context, new ResponseCallback() {
            @Override
            public void onFailure(BaseResponse error) {
                stateView.setViewState(MultiStateView.ViewState.ERROR);
            }

            @Override
            public void onSuccess(BaseResponse response) {
                // CONTENT is set first. It is then replaced by ERROR for a code other than "0", or
                // by EMPTY from setCombos when the list is empty.
                stateView.setViewState(MultiStateView.ViewState.CONTENT);
                if ("0".equals(response.code)) {
                    // The cast relies on this call delivering a ComboListResponse when the code is
                    // "0".
                    ComboListResponse res = (ComboListResponse) response;
                    setCombos(res.data);
                } else {
                    stateView.setViewState(MultiStateView.ViewState.ERROR);
                }
            }
        });
    }

    private void submitOrder() {
        LoadingDialog.show(context);
        // Sends the service id, the chosen combo's id and price, and the fixed value "1".
        // selectedCombo is assigned only by setCombos with a non-empty list or by the adapter
        // callback.
        AddressApi.createComboOrder(context, serviceInfo.id, selectedCombo.id,
                selectedCombo.price, "1", new ResponseCallback() {
                    @Override
                    public void onFailure(BaseResponse error) {
                        LoadingDialog.dismiss();
                        ToastUtils.showToastShort("网络请求失败，请稍后重试");
                    }

                    @Override
                    public void onSuccess(BaseResponse response) {
                        LoadingDialog.dismiss();
                        if ("0".equals(response.code)) {
                            CommStringResponse res = (CommStringResponse) response;
                            // On code "0" the order id from the response data, the combo price and
                            // business type 5 go to CheckoutCounterActivity. This screen then
                            // finishes, so going back skips it.
                            Intent intent = new Intent(context, CheckoutCounterActivity.class);
                            intent.putExtra("totalAmount", selectedCombo.price);
                            intent.putExtra("businessType", 5);
                            intent.putExtra("orderId", res.data);
                            startActivity(intent);
                            finish();
                        } else {
                            ToastUtils.showToastShort(response.msg);
                        }
                    }
                });
    }

    private void initView() {
        // 多状态视图
        stateView = findViewById(R.id.multiplestatusView);
        // Starts in LOADING; the retry listener resets to LOADING and repeats the same combo
        // request.
        stateView.setViewState(MultiStateView.ViewState.LOADING);
        stateView.setOnRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                stateView.setViewState(MultiStateView.ViewState.LOADING);
                loadCombos();
            }
        });
        // 返回按钮
        titleLeftImage = findViewById(R.id.public_title_left_img);

        coverImage = findViewById(R.id.iv_img);
        nameText = findViewById(R.id.tv_service_name);
        priceText = findViewById(R.id.tv_price);
        soldText = findViewById(R.id.tv_sold);
        recyclerView = findViewById(R.id.rv_list);
        totalText = findViewById(R.id.tv_total_amount);
        submitButton = findViewById(R.id.btn_submit);

        recyclerView.setLayoutManager(new GridLayoutManager(context, 3));
        // The adapter reports each tapped item through this callback, which updates the shared
        // selection and the total label together.
        adapter = new ComboAdapter(context, new ResultCallback() {
            @Override
            public void onResult(Object data) {
                selectedCombo = (ComboInfo) data;
                totalText.setText("￥ " + selectedCombo.price);
            }
        });
        // The 3 matches the GridLayoutManager span count above, and the 10dp gap is converted to
        // pixels for the current screen density.
        recyclerView.addItemDecoration(new GridSpaceDecoration(3,
                DensityUtil.dp2px(context, 10.0F), false));
        recyclerView.setAdapter(adapter);

        submitButton.setOnClickListener(this);
        titleLeftImage.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        // The base handler runs first for every click; then back finishes the screen and submit
        // starts the order.
        switch (view.getId()) {
            case R.id.public_title_left_img:
                finish();
                break;
            case R.id.btn_submit:
                submitOrder();
                break;
        }
    }
}
