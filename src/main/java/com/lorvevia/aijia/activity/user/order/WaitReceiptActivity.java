/*
 * Shows an order still waiting for a master to accept it, with actions to resend or cancel it.
 * initData requests the order detail, and otherDetail fills the fields, the cost list and the
 * image grid. Resending goes through the presenter, whose resendOrder callback shows a toast and
 * reloads the detail. Cancelling opens CancelOrderActivity; when that screen ends with result 103,
 * this screen passes 103 to its own opener and closes.
 */
package com.lorvevia.aijia.activity.user.order;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lorvevia.aijia.R;
import com.lorvevia.aijia.adapter.user.LvRepairCostAdapter;
import com.lorvevia.aijia.base.BaseActivity;
import com.lorvevia.aijia.mvp.presenter.WaitReceiptPresenterImpl;
import com.lorvevia.aijia.mvp.view.WaitReceiptView;
import com.lorvevia.aijia.net.bean.RepairPriceBean;
import com.lorvevia.aijia.net.entity.OrderDetailEntity;
import com.lorvevia.aijia.util.CommonUtils;
import com.lorvevia.aijia.util.DateFormatUtil;
import com.lorvevia.aijia.util.ToastUtils;
import com.lorvevia.aijia.util.view.MyListView;
import com.lorvevia.aijia.util.view.nine.TNinePlaceGridView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 待接单：订单详情，可重新发起或取消订单（取消后返回 103）
 */
public class WaitReceiptActivity extends BaseActivity<WaitReceiptPresenterImpl, WaitReceiptView> implements WaitReceiptView {

    TextView tvOrder, tvAddress, tvRemarkOrder, tvServiceTime, tvReleaseTime, tvAllMoney;
    MyListView lvRepair;
    TNinePlaceGridView gvOrderImage;

    LvRepairCostAdapter mCostAdapter;
    List<RepairPriceBean> costList = new ArrayList<>();

    String order = "";

    @Override
    protected int getContentView() {
        return R.layout.activity_wait_receipt;
    }

    @Override
    protected boolean isSetStatusColor() {
        return true;
    }

    @Override
    protected WaitReceiptPresenterImpl initPresenter() {
        return new WaitReceiptPresenterImpl();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setTitle("等待接单");
        tvOrder = $(R.id.tv_order);
        tvAddress = $(R.id.tv_address);
        tvRemarkOrder = $(R.id.tv_remark_order);
        tvServiceTime = $(R.id.tv_service_time);
        tvReleaseTime = $(R.id.tv_release_time);
        tvAllMoney = $(R.id.tv_all_money);
        lvRepair = $(R.id.lv_repair);
        gvOrderImage = $(R.id.gv_order_image);
        $(R.id.tv_resend).setOnClickListener(this);
        $(R.id.tv_cancel).setOnClickListener(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        order = CommonUtils.formatNull(getIntent().getStringExtra("order"));
        mCostAdapter = new LvRepairCostAdapter(mActivity, costList);
        lvRepair.setAdapter(mCostAdapter);
        // Requested after the adapter is bound, since otherDetail refills costList and notifies
        // the adapter.
        presenter.orderDetail(order);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_resend://重新发起
                presenter.resendOrder(order);
                break;
            case R.id.tv_cancel://取消订单
                // Request code 103 is matched in onActivityResult; any other result leaves this
                // screen open.
                startActivityForResult(new Intent(mActivity, CancelOrderActivity.class).putExtra("order", order), 103);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 103 && resultCode == 103) {
            setResult(103);
            finish();
        }
    }

    @Override
    public void otherDetail(OrderDetailEntity entity) {
        String create_time = DateFormatUtil.longToYYYYMMDDHHmm(CommonUtils.formatNull(entity.getCreate_time()));
        String service_time;
        // A service start of 0 means no window was set, so the creation time is shown instead;
        // otherwise start and end are formatted and joined with " - ".
        if (entity.getService_date_start() == 0) {
            service_time = create_time;
        } else {
            service_time = DateFormatUtil.longToYYYYMMDDHHmm(CommonUtils.formatNull(entity.getService_date_start()))
                    + " - " + DateFormatUtil.longToYYYYMMDDHHmm(CommonUtils.formatNull(entity.getService_date_end()));
        }
        tvOrder.setText(CommonUtils.formatNull(entity.getOrder()));
        tvAddress.setText(CommonUtils.formatNull(entity.getAddress()));
        tvRemarkOrder.setText(CommonUtils.formatNull(entity.getMessage()));
        tvServiceTime.setText(service_time);
        tvReleaseTime.setText(create_time);
        tvAllMoney.setText("￥" + CommonUtils.formatNull(entity.getCost()));

        List<RepairPriceBean> repairBeanList = new Gson().fromJson(CommonUtils.formatNull(entity.getDemand()),
                new TypeToken<List<RepairPriceBean>>() {
                }.getType());
        // Cleared before refilling so a reload after resending adds no duplicate rows; nothing is
        // added when CommonUtils.isNull reports the parsed list as absent.
        costList.clear();
        if (!CommonUtils.isNull(repairBeanList)) {
            costList.addAll(repairBeanList);
        }
        mCostAdapter.notifyDataSetChanged();

        String urlSet = CommonUtils.formatNull(entity.getImg_set());
        List<String> imageList = new ArrayList<>();
        if (!CommonUtils.isNull(urlSet)) {
            // Comma-separated names, e.g. "a.jpg,b.jpg" gives two entries; blank input gives an
            // empty list, and a non-blank result is a fixed-size Arrays.asList view.
            imageList = Arrays.asList(urlSet.split(","));
        }
        gvOrderImage.setImageNames(imageList);
    }

    @Override
    public void resendOrder() {
        ToastUtils.showToastShort("订单已重新发起");
        // Reloads so the page shows the order as the server returns it after the resend.
        presenter.orderDetail(order);
    }
}
