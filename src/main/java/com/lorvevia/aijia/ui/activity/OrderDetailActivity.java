/*
 * Shows one service order fetched by id and lets the current user move it to another status.
 * onCreate reads orderId from the intent, initView binds the views and listeners, and
 * loadOrderDetail fetches the order and hands it to showOrderDetail. showOrderDetail fills the
 * views, stores the order in orderInfo and sets isSeller. It then picks which action buttons to
 * show from the status code and isSeller. A button click asks for confirmation, then
 * submitStatusChange sends the target status code and reloads, so the click handlers rely on
 * orderInfo and isSeller from the last successful load.
 */
package com.lorvevia.aijia.ui.activity;

import androidx.annotation.Nullable;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorvevia.aijia.callback.ResponseCallback;
import com.lorvevia.aijia.callback.ResultCallback;
import com.lorvevia.aijia.net.AddressApi;
import com.lorvevia.aijia.data.UserSession;
import com.lorvevia.aijia.dialog.AlertDialogHelper;
import com.lorvevia.aijia.util.DateFormatUtil;
import com.lorvevia.aijia.util.DensityUtil;
import com.lorvevia.aijia.util.ImageLoader;
import com.lorvevia.aijia.util.CalcUtil;
import com.lorvevia.aijia.widget.LoadingDialog;
import com.lorvevia.aijia.util.ToastUtils;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import com.lorvevia.aijia.R;
import com.lorvevia.aijia.bean.OrderDetailInfo;
import com.lorvevia.aijia.response.BaseResponse;
import com.lorvevia.aijia.response.OrderDetailResponse;
import com.lorvevia.aijia.ui.view.Comm_SubmitBtnView;
import com.lorvevia.aijia.ui.view.Comm_TitleView;
import com.lorvevia.aijia.ui.view.MultiStateView;
import com.lorvevia.aijia.ui.view.RoundImageView;
import com.thinkcool.circletextimageview.CircleTextImageView;

public class OrderDetailActivity extends BaseActivity {

    public TextView deleteButton;
    public Comm_SubmitBtnView agreeButton;
    public CircleTextImageView avatarImage;
    public TextView statusText,defaultText,addressText,nameText,phoneText,nicknameText,serviceTitleText,priceText,numberText,totalAmountText,orderNumberText,createTimeText,payMethodText;
    public ImageView backImage;
    public RoundImageView serviceImage;
    public LinearLayout payFunctionLayout,payTypeLayout;
    public TextView cancelButton,withdrawButton;
    public Comm_SubmitBtnView startButton,finishButton,payNowButton;
    public Comm_TitleView amountTitleView,remarkView;

    public RefreshLayout refreshLayout;
    public MultiStateView stateView;

    /**
     * Set by showOrderDetail. It decides which of start, finish, withdraw and agree appear, and
     * which target status the cancel button sends.
     */
    public boolean isSeller=false;
    /**
     * Taken from the "orderId" intent extra in onCreate and sent with the session user id to fetch
     * the order.
     */
    public String orderId;

    /**
     * Null until the first successful load; the pay, avatar and cancel handlers and
     * submitStatusChange all read fields from it.
     */
    public OrderDetailInfo orderInfo;




    /**
     * Without a logged-in user it returns before touching any view or field, so orderInfo and
     * isSeller keep their previous values.
     */
    private void showOrderDetail(OrderDetailInfo item){
        if(UserSession.getUserInfo()==null){
            return;
        }
        orderInfo=item;
        // True only when the order's seller id equals the logged-in user's id; the status switch
        // below uses it to split buyer and seller actions.
        isSeller=orderInfo.sellerUserId.equals(UserSession.getUserInfo().id);
        addressText.setText(orderInfo.receivingAddress);
        nameText.setText(orderInfo.contactName);
        phoneText.setText(orderInfo.phoneNumber);
        ImageLoader.load(context,orderInfo.avatarUrl,avatarImage,R.drawable.ico_default_avatar);

        nicknameText.setText(orderInfo.nickname);
        // Only the first of a comma-separated list of image URLs is shown, e.g. "a.jpg,b.jpg"
        // loads "a.jpg".
        ImageLoader.load(context,orderInfo.serviceImageUrl.split(",")[0],serviceImage,-1);
        serviceTitleText.setText(orderInfo.serviceTitle);


        numberText.setText(orderInfo.amount);
        priceText.setText("¥ "+orderInfo.servicePrice);
        // The total is the quantity parsed back from numberText times the unit price, so amount
        // must be an integer string and servicePrice a decimal string, or the parse throws. For
        // example, amount "3" and price "19.9" give 59.7 before formatting.
        amountTitleView.setContent("¥ "+ DensityUtil.formatPrice(Integer.valueOf(numberText.getText().toString())*Double.valueOf(orderInfo.servicePrice),2,0));
        totalAmountText.setText("¥ "+DensityUtil.formatPrice(Integer.valueOf(numberText.getText().toString())*Double.valueOf(orderInfo.servicePrice),2,0));

        remarkView.setContent(orderInfo.remark);
        orderNumberText.setText(orderInfo.orderNumber);
        createTimeText.setText(DateFormatUtil.longToYYYYMMDDHHmm(orderInfo.createTime));

        // Codes "1", "2" and "3" map to Alipay, WeChat Pay and balance. Any other non-empty code
        // keeps the row visible with whatever text it already had.
        if(!TextUtils.isEmpty(orderInfo.payment)){
            payTypeLayout.setVisibility(View.VISIBLE);
            switch (orderInfo.payment){
                case "1":
                    payMethodText.setText("支付宝");
                    break;
                case "2":
                    payMethodText.setText("微信支付");
                    break;
                case "3":
                    payMethodText.setText("余额支付");
                    break;
            }
        }else{
            payTypeLayout.setVisibility(View.GONE);
        }

        // Every action button is hidden first, so a reload after a status change shows only the
        // buttons for the new status.
        payNowButton.setVisibility(View.GONE);
        deleteButton.setVisibility(View.GONE);
        cancelButton.setVisibility(View.GONE);
        withdrawButton.setVisibility(View.GONE);
        agreeButton.setVisibility(View.GONE);
        startButton.setVisibility(View.GONE);
        finishButton.setVisibility(View.GONE);
        // For an unknown status code no case runs, so all buttons stay hidden and statusText keeps
        // its previous text.
        switch (orderInfo.status){
            case "1"://待付款
                statusText.setText("待付款");
                statusText.setTextColor(Color.parseColor("#ffffff"));
                payNowButton.setVisibility(View.VISIBLE);
                cancelButton.setVisibility(View.VISIBLE);
                break;
            case "2"://待服务
                statusText.setText("待服务");
                statusText.setTextColor(Color.parseColor("#ffffff"));
                cancelButton.setVisibility(View.VISIBLE);
                // In the "to be served" state only the seller may start the service; both sides
                // may cancel.
                if(isSeller){
                    startButton.setVisibility(View.VISIBLE);
                }
                break;
            case "3"://服务中
                statusText.setText("服务中");
                statusText.setTextColor(Color.parseColor("#ffffff"));
                cancelButton.setVisibility(View.VISIBLE);
                // While in service only the buyer may mark it finished.
                if(!isSeller){
                    finishButton.setVisibility(View.VISIBLE);
                }
                break;
            case "4"://取消中
                statusText.setText("取消中");
                statusText.setTextColor(Color.parseColor("#ffffff"));
                // During a pending cancellation the buyer can withdraw the request (back to "3")
                // and the seller can agree to it (to "6").
                if(!isSeller){
                    withdrawButton.setVisibility(View.VISIBLE);
                }else{
                    agreeButton.setVisibility(View.VISIBLE);
                }
                break;
            case "5"://已完成
                statusText.setText("已完成");
                statusText.setTextColor(Color.parseColor("#ffffff"));
                deleteButton.setVisibility(View.VISIBLE);
                break;
            case "6"://已取消
                statusText.setText("已取消");
                statusText.setTextColor(Color.parseColor("#ffffff"));
                deleteButton.setVisibility(View.VISIBLE);

                break;
        }

        // The bottom bar is hidden only when all seven buttons are gone, e.g. for an unknown
        // status. Status "5" or "6" shows delete, so the bar stays visible.
        payFunctionLayout.setVisibility(payNowButton.getVisibility() == View.GONE && deleteButton.getVisibility() == View.GONE && cancelButton.getVisibility() == View.GONE && withdrawButton.getVisibility() == View.GONE && agreeButton.getVisibility() == View.GONE && startButton.getVisibility() == View.GONE && finishButton.getVisibility() == View.GONE ? View.GONE : View.VISIBLE);

    }




    /**
     * 加载订单详情
     */
    private void loadOrderDetail(){
        // Needs a logged-in user, because the session user's id is sent with the request;
        // otherwise nothing is requested and the state view stays as it was.
        if(UserSession.getUserInfo()==null){
            return;
        }
        AddressApi.getOrderDetail(context, orderId, UserSession.getUserInfo().id, new ResponseCallback() {
            @Override
            public void onSuccess(BaseResponse t) {
                // The pull-to-refresh indicator is stopped on both success and failure.
                refreshLayout.finishRefresh();
                // CONTENT is set before the result code is checked; a non-"0" code then switches
                // the view to ERROR.
                stateView.setViewState(MultiStateView.ViewState.CONTENT);
                if("0".equals(t.code)){
                    // The cast relies on this call delivering an OrderDetailResponse whenever the
                    // code is "0".
                    OrderDetailResponse response=(OrderDetailResponse)t;
                    showOrderDetail(response.data);
                }else{
                    stateView.setViewState(MultiStateView.ViewState.ERROR);
                }
            }

            @Override
            public void onFailure(BaseResponse t) {
                refreshLayout.finishRefresh();
                stateView.setViewState(MultiStateView.ViewState.ERROR);
            }
        });
    }

    /**
     * 提交状态变化
     * @param status 目标状态
     */
    private void submitStatusChange(String status){
        // The loading dialog is dismissed in both callbacks, so it cannot stay open after the
        // request ends.
        LoadingDialog.show(context);
        // The order is addressed by orderNumber here, not by the orderId used to fetch it.
        AddressApi.updateOrderStatus(context, orderInfo.orderNumber, status, new ResponseCallback() {
            @Override
            public void onSuccess(BaseResponse t) {
                LoadingDialog.dismiss();
                if("0".equals(t.code)){
                    ToastUtils.showToastShort(t.msg);
                    // A successful change reloads the detail so the buttons match the new status.
                    // For "7", sent only by the delete button, the activity also finishes.
                    reloadOrderDetail(OrderDetailActivity.this);
                    if("7".equals(status)){
                        finish();
                    }
                }else{
                    ToastUtils.showToastShort(t.msg);
                }
            }

            @Override
            public void onFailure(BaseResponse t) {
                LoadingDialog.dismiss();
                ToastUtils.showToastShort("网络请求失败，请稍后重试");
            }
        });
    }



    private void initView() {

        refreshLayout=(RefreshLayout) findViewById(R.id.refreshLayout);
        stateView = findViewById(R.id.multiplestatusView);
        // The screen starts in LOADING; retry switches back to LOADING and fetches again.
        stateView.setViewState(MultiStateView.ViewState.LOADING);
        stateView.setOnRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                stateView.setViewState(MultiStateView.ViewState.LOADING);
                reloadOrderDetail(OrderDetailActivity.this);
            }
        });
        backImage=(ImageView) findViewById(R.id.public_title_left_img);
        statusText=(TextView) findViewById(R.id.tv_status);
        defaultText=(TextView) findViewById(R.id.tv_deault);
        addressText=(TextView) findViewById(R.id.tv_address);
        nameText=(TextView) findViewById(R.id.tv_name);
        phoneText=(TextView) findViewById(R.id.tv_phone);
        avatarImage=(CircleTextImageView) findViewById(R.id.iv_avatar);
        nicknameText=(TextView) findViewById(R.id.tv_nickname);
        serviceImage=(RoundImageView) findViewById(R.id.iv_img);
        serviceTitleText=(TextView) findViewById(R.id.tv_service_name);
        priceText=(TextView) findViewById(R.id.tv_price);
        numberText=(TextView) findViewById(R.id.tv_number);
        amountTitleView=(Comm_TitleView) findViewById(R.id.tv_amount);
        remarkView=(Comm_TitleView) findViewById(R.id.tv_remarks);
        totalAmountText=(TextView) findViewById(R.id.tv_total_amount);
        orderNumberText=(TextView) findViewById(R.id.tv_order_number);
        createTimeText=(TextView) findViewById(R.id.tv_create_time);
        payTypeLayout=(LinearLayout) findViewById(R.id.ll_paytype);
        payMethodText=(TextView) findViewById(R.id.tv_paytype);
        payFunctionLayout=(LinearLayout) findViewById(R.id.ll_function);
        cancelButton=(TextView) findViewById(R.id.btn_cancel);
        deleteButton=(TextView) findViewById(R.id.btn_delete);
        withdrawButton=(TextView) findViewById(R.id.btn_withdraw);
        agreeButton=(Comm_SubmitBtnView) findViewById(R.id.btn_agree);
        startButton=(Comm_SubmitBtnView)findViewById(R.id.btn_start);
        finishButton=(Comm_SubmitBtnView)findViewById(R.id.btn_finish);
        payNowButton=(Comm_SubmitBtnView)findViewById(R.id.btn_pay_now);

        // The activity itself is the click listener, and onClick dispatches on the view id.
        cancelButton.setOnClickListener(this);
        deleteButton.setOnClickListener(this);
        withdrawButton.setOnClickListener(this);
        agreeButton.setOnClickListener(this);
        startButton.setOnClickListener(this);
        finishButton.setOnClickListener(this);
        payNowButton.setOnClickListener(this);
        backImage.setOnClickListener(this);
        avatarImage.setOnClickListener(this);

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                reloadOrderDetail(OrderDetailActivity.this);
            }
        });
    }

    @Override
    public boolean isStatusBarTransparent() {
        return true;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            // Checkout gets the order number under the "orderId" key and business type 2. It also
            // gets price times quantity as the amount, e.g. "19.9" and "3" give 59.7 before
            // formatting. This screen is closed after checkout starts.
            case R.id.btn_pay_now:
                Intent intent1=new Intent(context,CheckoutCounterActivity.class);
                intent1.putExtra("orderId",orderInfo.orderNumber);
                intent1.putExtra("businessType",2);
                intent1.putExtra("totalAmount",DensityUtil.formatPrice(CalcUtil.multiply(Double.valueOf(orderInfo.servicePrice),Double.valueOf(orderInfo.amount)),2,0));
                startActivity(intent1);
                finish();
                break;
            case R.id.public_title_left_img:
                finish();
                break;
            // Opens the seller's home page, whichever side the current user is on.
            case R.id.iv_avatar:
                Intent intent2=new Intent(context,HomepageActivity.class);
                intent2.putExtra("userId",orderInfo.sellerUserId);
                context.startActivity(intent2);
                break;
            case R.id.btn_cancel:
                // Cancel sends "4" (a cancellation request) only when the order is in service and
                // the user is the buyer; in every other case it sends "6".
                AlertDialogHelper.show(context,"","确定取消订单吗？","确定","取消", new ResultCallback() {
                    @Override
                    public void onResult(Object o) {
                        // 服务中且非卖家时申请取消，否则直接取消
                        if("3".equals(orderInfo.status) && !isSeller){
                            changeOrderStatus(OrderDetailActivity.this,"4");
                        }else{
                            changeOrderStatus(OrderDetailActivity.this,"6");
                        }
                    }
                },null);
                break;
            // Delete sends status "7", and submitStatusChange closes the screen after it succeeds.
            case R.id.btn_delete:
                AlertDialogHelper.show(context,"","确定删除订单吗？","确定","取消", new ResultCallback() {
                    @Override
                    public void onResult(Object o) {
                        changeOrderStatus(OrderDetailActivity.this,"7");
                    }
                },null);
                break;
            // Withdrawing a cancellation request returns the order to "3", in service.
            case R.id.btn_withdraw:
                AlertDialogHelper.show(context,"","确定撤回取消订单吗？","确定","取消", new ResultCallback() {
                    @Override
                    public void onResult(Object o) {
                        changeOrderStatus(OrderDetailActivity.this,"3");
                    }
                },null);
                break;
            case R.id.btn_agree:
                AlertDialogHelper.show(context,"","确定同意取消订单吗？","确定","取消", new ResultCallback() {
                    @Override
                    public void onResult(Object o) {
                        changeOrderStatus(OrderDetailActivity.this,"6");
                    }
                },null);
                break;
            // Starting service moves the order from "2" to "3".
            case R.id.btn_start:
                AlertDialogHelper.show(context,"","确定开始服务订单吗？","确定","取消", new ResultCallback() {
                    @Override
                    public void onResult(Object o) {
                        changeOrderStatus(OrderDetailActivity.this,"3");
                    }
                },null);
                break;
            // Finishing moves the order to "5", completed.
            case R.id.btn_finish:
                AlertDialogHelper.show(context,"","确定完成服务订单吗？","确定","取消", new ResultCallback() {
                    @Override
                    public void onResult(Object o) {
                        changeOrderStatus(OrderDetailActivity.this,"5");
                    }
                },null);
                break;
        }
    }



    /**
     * These static helpers forward to the private instance methods and take the target activity as
     * a parameter; the anonymous listeners above call them with OrderDetailActivity.this.
     */
    public static void reloadOrderDetail(OrderDetailActivity view){
        view.loadOrderDetail();
    }
    public static void applyOrderDetail(OrderDetailActivity view,OrderDetailInfo item){
        view.showOrderDetail(item);
    }

    public static void changeOrderStatus(OrderDetailActivity view,String status){
        view.submitStatusChange(status);
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // orderId must be read before loadOrderDetail runs, since the request sends it.
        orderId=getIntent().getStringExtra("orderId");
        setContentView(R.layout.activity_order_detail);
        initView();
        loadOrderDetail();
    }


}
