/*
 * Shows an order form for a single service and submits it. onCreate reads the service detail and
 * quantity from the launching intent, binds the views, starts loading the user's address list and
 * fills in the service and total price right away without waiting for that load. The selected
 * address lives in addressInfo, which is set either by showAddresses after the load or by an
 * AddressChangedEvent, and is read by showDefaultAddress and submitOrder. A successful submit
 * opens the checkout screen with the new order id and closes this form.
 */
package com.lorvevia.aijia.ui.activity;

import androidx.annotation.Nullable;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorvevia.aijia.event.AddressChangedEvent;
import com.lorvevia.aijia.callback.ResponseCallback;
import com.lorvevia.aijia.net.AddressApi;
import com.lorvevia.aijia.data.UserSession;
import com.lorvevia.aijia.widget.LoadingDialog;
import com.lorvevia.aijia.util.ToastUtils;
import com.lorvevia.aijia.util.DensityUtil;
import com.lorvevia.aijia.util.ImageLoader;
import com.blankj.utilcode.util.CollectionUtils;

import com.lorvevia.aijia.R;
import com.lorvevia.aijia.bean.AddressInfo;
import com.lorvevia.aijia.bean.ServiceDetailInfo;
import com.lorvevia.aijia.response.AddressListResponse;
import com.lorvevia.aijia.response.BaseResponse;
import com.lorvevia.aijia.response.CommStringResponse;
import com.lorvevia.aijia.ui.view.Comm_SubmitBtnView;
import com.lorvevia.aijia.ui.view.Comm_TitleEditView;
import com.lorvevia.aijia.ui.view.Comm_TitleView;
import com.lorvevia.aijia.ui.view.MultiStateView;
import com.lorvevia.aijia.ui.view.RoundImageView;
import com.thinkcool.circletextimageview.CircleTextImageView;

import org.greenrobot.eventbus.Subscribe;

import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

/**
 * 填写订单
 */
public class FillOrderActivity extends BaseActivity {
    /**
     * View references are bound in initView during onCreate and stay null until then, so nothing
     * may touch them earlier.
     */
    public MultiStateView stateView;
    public ImageView backImage;
    public LinearLayout addressLayout;
    public LinearLayout defaultAddressLayout;
    public TextView selectAddressText;
    public TextView defaultTag;
    public TextView addressText;
    public TextView contactNameText;
    public TextView phoneText;
    public CircleTextImageView avatarImage;
    public TextView nicknameText;
    public RoundImageView serviceImage;
    public TextView serviceNameText;
    public TextView priceText;
    public TextView numberText;
    public Comm_TitleView amountView;
    public Comm_TitleEditView messageEdit;
    public TextView totalAmountText;
    public Comm_SubmitBtnView submitButton;

    /**
     * Comes from the "serviceDetailInfo" extra, and showServiceInfo and onClick dereference it
     * without a null check, so the launching intent must supply it.
     */
    public ServiceDetailInfo serviceDetail;
    /**
     * Quantity kept as a string. It is shown as-is, sent unchanged to createOrder, and parsed with
     * Integer.valueOf for every total, so a non-numeric value would throw NumberFormatException in
     * showServiceInfo.
     */
    public String num;

    /**
     * Stays null until the address list returns at least one entry or an event delivers one, and
     * submitOrder refuses to submit while it is null.
     */
    public AddressInfo addressInfo;

    @Override
    public boolean isStatusBarTransparent() {
        return true;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The extras must be read before initView and showServiceInfo run, because showServiceInfo
        // reads both fields immediately.
        serviceDetail = (ServiceDetailInfo) getIntent().getSerializableExtra("serviceDetailInfo");
        num = getIntent().getStringExtra("num");

        setContentView(R.layout.activity_fill_order);
        initView();
        loadAddresses();
        showServiceInfo();
    }

    /**
     * Runs on the main thread because it touches views. A null address in the event still clears
     * the current selection, but the visible layout is left as it was, so the screen can show an
     * address that submitOrder will then reject.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(AddressChangedEvent e) {
        addressInfo = e.address;
        if (addressInfo != null) {
            defaultAddressLayout.setVisibility(View.VISIBLE);
            selectAddressText.setVisibility(View.GONE);
            showDefaultAddress();
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        switch (v.getId()) {
            case R.id.public_title_left_img:
                finish();
                break;
            case R.id.ll_address:
                // Launched with startActivity rather than for a result, so no result comes back
                // here. After the first load, onEventMainThread is the only place in this class
                // that changes the address.
                Intent intent = new Intent(context, AddressListActivity.class);
                intent.putExtra("needReturn", true);
                startActivity(intent);
                break;
            case R.id.iv_avatar:
                Intent intentHomepage = new Intent(context, HomepageActivity.class);
                intentHomepage.putExtra("userId", serviceDetail.userInfoId);
                context.startActivity(intentHomepage);
                break;
            case R.id.btn_submit:
                submitOrder();
                break;
        }
    }

    private void initView() {
        stateView = findViewById(R.id.multiplestatusView);
        // The whole content is covered by the loading state until loadAddresses answers. The retry
        // listener puts that state back and requests the list again.
        stateView.setViewState(MultiStateView.ViewState.LOADING);
        stateView.setOnRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                stateView.setViewState(MultiStateView.ViewState.LOADING);
                loadAddresses();
            }
        });

        backImage = findViewById(R.id.public_title_left_img);
        addressLayout = findViewById(R.id.ll_address);
        defaultAddressLayout = findViewById(R.id.ll_default_address);
        selectAddressText = findViewById(R.id.tv_select_address);
        defaultTag = findViewById(R.id.tv_deault);
        addressText = findViewById(R.id.tv_address);
        contactNameText = findViewById(R.id.tv_name);
        phoneText = findViewById(R.id.tv_phone);
        avatarImage = findViewById(R.id.iv_avatar);
        nicknameText = findViewById(R.id.tv_nickname);
        serviceImage = findViewById(R.id.iv_img);
        serviceNameText = findViewById(R.id.tv_service_name);
        priceText = findViewById(R.id.tv_price);
        numberText = findViewById(R.id.tv_number);
        amountView = findViewById(R.id.tv_amount);
        messageEdit = findViewById(R.id.et_message);
        totalAmountText = findViewById(R.id.tv_total_amount);
        submitButton = findViewById(R.id.btn_submit);

        submitButton.setOnClickListener(this);
        addressLayout.setOnClickListener(this);
        backImage.setOnClickListener(this);
        avatarImage.setOnClickListener(this);
    }

    private void showServiceInfo() {
        ImageLoader.load(context, serviceDetail.avatarUrl, avatarImage, R.drawable.ico_default_avatar);
        nicknameText.setText(serviceDetail.nickname);
        // imageUrl holds a comma-separated list and only the first entry is shown. A value with no
        // comma yields itself as element zero.
        ImageLoader.load(context, serviceDetail.imageUrl.split(",")[0], serviceImage, -1);
        serviceNameText.setText(serviceDetail.title);
        numberText.setText(num);
        priceText.setText("¥ " + serviceDetail.price);
        // The total is the quantity multiplied by the unit price, for example "3" × "19.9" gives
        // 59.7 before formatPrice. The quantity is read back from numberText, which was set to num
        // two lines above.
        amountView.setContent("¥ " + DensityUtil.formatPrice(Integer.valueOf(numberText.getText().toString()) * Double.valueOf(serviceDetail.price), 2, 0));
        totalAmountText.setText("¥ " + DensityUtil.formatPrice(Integer.valueOf(numberText.getText().toString()) * Double.valueOf(serviceDetail.price), 2, 0));
    }

    private void showDefaultAddress() {
        // The default tag appears only when isDefault is exactly "1". Any other value, including
        // null, hides it.
        defaultTag.setVisibility("1".equals(addressInfo.isDefault) ? View.VISIBLE : View.GONE);
        addressText.setText(addressInfo.address);
        contactNameText.setText(addressInfo.contactName);
        phoneText.setText(addressInfo.phoneNumber);
    }

    private void loadAddresses() {
        // A response code of "0" shows the list. Any other code, or a failure, switches to the
        // error state, whose retry listener calls this method again.
        AddressApi.getAddressList(context, UserSession.getUserInfo().id, new ResponseCallback() {
            @Override
            public void onSuccess(BaseResponse response) {
                // CONTENT is set first so that both outcomes clear the loading state, and it is
                // then overridden with ERROR when the code is not "0".
                stateView.setViewState(MultiStateView.ViewState.CONTENT);

                if ("0".equals(response.code)) {
                    AddressListResponse addressListResponse = (AddressListResponse) response;
                    showAddresses(addressListResponse.data);
                } else {
                    stateView.setViewState(MultiStateView.ViewState.ERROR);
                }
            }

            @Override
            public void onFailure(BaseResponse response) {
                stateView.setViewState(MultiStateView.ViewState.ERROR);
            }
        });
    }

    private void showAddresses(List<AddressInfo> addressInfos) {
        // The first address whose isDefault is "1" wins, and if none is marked, the first entry is
        // used. For example, [A(0), B(1)] selects B and [A(0), B(0)] selects A. When nothing is
        // marked default, an addressInfo that is already set, for example by an event before a
        // retry, is kept instead of A.
        if (CollectionUtils.isNotEmpty(addressInfos)) {
            defaultAddressLayout.setVisibility(View.VISIBLE);
            selectAddressText.setVisibility(View.GONE);

            for (int i = 0; i < addressInfos.size(); i++) {
                if ("1".equals(addressInfos.get(i).isDefault)) {
                    addressInfo = addressInfos.get(i);
                    break;
                }
            }

            if (addressInfo == null) {
                addressInfo = addressInfos.get(0);
            }
            showDefaultAddress();
        } else {
            defaultAddressLayout.setVisibility(View.GONE);
            selectAddressText.setVisibility(View.VISIBLE);
        }
    }

    private void submitOrder() {
        // This guard stops the request when no address has been chosen, because addressInfo.id is
        // needed below.
        if (addressInfo == null) {
            ToastUtils.showToastShort("请选择地址");
            return;
        }
        if (UserSession.getUserInfo() == null) {
            return;
        }
        // The dialog stays up until the request finishes, and both callbacks dismiss it before
        // doing anything else.
        LoadingDialog.show(context);
        AddressApi.createOrder(context, serviceDetail.id, addressInfo.id, num, messageEdit.getText(), serviceDetail.userInfoId, new ResponseCallback() {
            @Override
            public void onSuccess(BaseResponse response) {
                LoadingDialog.dismiss();
                if ("0".equals(response.code)) {
                    CommStringResponse commStringResponse = (CommStringResponse) response;
                    ToastUtils.showToastShort("下单成功");

                    // The order id comes from the response data. totalAmount is computed by the
                    // same quantity × price formula that was shown on screen, so the checkout
                    // screen receives the same figure.
                    Intent intentCheckout = new Intent(context, CheckoutCounterActivity.class);
                    intentCheckout.putExtra("orderId", commStringResponse.data);
                    intentCheckout.putExtra("businessType", 2);
                    intentCheckout.putExtra("totalAmount", DensityUtil.formatPrice(Integer.valueOf(numberText.getText().toString()) * Double.valueOf(serviceDetail.price), 2, 0));
                    startActivity(intentCheckout);

                    // The form is closed after checkout opens, so pressing back does not return to
                    // a form that has already been submitted.
                    finish();
                } else {
                    // The server's message is shown and the form stays open, so the user can
                    // change it and submit again.
                    ToastUtils.showToastShort(response.msg);
                }
            }

            @Override
            public void onFailure(BaseResponse response) {
                LoadingDialog.dismiss();
                ToastUtils.showToastShort("网络请求失败，请稍后重试");
            }
        });
    }
}
