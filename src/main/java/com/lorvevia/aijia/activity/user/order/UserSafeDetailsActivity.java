/*
 * Shows an after-sales case: the order itself, the customer's request, and the master's answer,
 * and lets the customer end the case. initData sends two separate presenter requests, orderDetail
 * and customerServiceDetail. Each callback fills only its own views, so the answers can arrive in
 * either order. Ending the case goes through enterCustomerServiceOver, whose callback returns
 * result 114 to the opener and closes the screen.
 */
package com.lorvevia.aijia.activity.user.order;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lorvevia.aijia.R;
import com.lorvevia.aijia.adapter.user.LvRepairCostAdapter;
import com.lorvevia.aijia.base.BaseActivity;
import com.lorvevia.aijia.mvp.presenter.UserSafeDetailsPresenterImpl;
import com.lorvevia.aijia.mvp.view.UserSafeDetailsView;
import com.lorvevia.aijia.net.bean.RepairPriceBean;
import com.lorvevia.aijia.net.entity.CustomerServiceDetailEntity;
import com.lorvevia.aijia.net.entity.OrderDetailEntity;
import com.lorvevia.aijia.util.CommonUtils;
import com.lorvevia.aijia.util.DateFormatUtil;
import com.lorvevia.aijia.util.view.MyListView;
import com.lorvevia.aijia.util.view.nine.TNinePlaceGridView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 售后详情（状态 7）：订单、售后申请与师傅的处理结果；结束维权后返回 114
 */
public class UserSafeDetailsActivity extends BaseActivity<UserSafeDetailsPresenterImpl, UserSafeDetailsView> implements UserSafeDetailsView {

    TextView tvOrder, tvAddress, tvRemarkOrder, tvServiceTime, tvReleaseTime, tvAllMoney, tvName;
    TextView tvSafeStatus, tvReason, tvCopyWriting, tvFeedback;
    MyListView lvRepair;
    TNinePlaceGridView gvOrderImage, gvAfterSafe;

    LvRepairCostAdapter mCostAdapter;
    List<RepairPriceBean> costList = new ArrayList<>();

    String order = "";

    @Override
    protected int getContentView() {
        return R.layout.activity_user_safe_details;
    }

    @Override
    protected boolean isSetStatusColor() {
        return true;
    }

    @Override
    protected UserSafeDetailsPresenterImpl initPresenter() {
        return new UserSafeDetailsPresenterImpl();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setTitle("售后详情");
        tvSafeStatus = $(R.id.tv_safe_status);
        tvReason = $(R.id.tv_reason);
        tvCopyWriting = $(R.id.tv_copy_writing);
        gvAfterSafe = $(R.id.gv_after_safe);
        tvFeedback = $(R.id.tv_feedback);
        tvOrder = $(R.id.tv_order);
        lvRepair = $(R.id.lv_repair);
        tvAllMoney = $(R.id.tv_all_money);
        tvAddress = $(R.id.tv_address);
        tvRemarkOrder = $(R.id.tv_remark_order);
        tvServiceTime = $(R.id.tv_service_time);
        tvReleaseTime = $(R.id.tv_release_time);
        gvOrderImage = $(R.id.gv_order_image);
        tvName = $(R.id.tv_name);
        $(R.id.tv_over).setOnClickListener(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        order = CommonUtils.formatNull(getIntent().getStringExtra("order"));
        mCostAdapter = new LvRepairCostAdapter(mActivity, costList);
        lvRepair.setAdapter(mCostAdapter);
        presenter.orderDetail(order);
        // Both requests go out after the cost adapter is bound, since otherDetail refills costList
        // and notifies the adapter.
        presenter.customerServiceDetail(order);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_over://结束维权
                // The screen stays open until the presenter calls back enterCustomerServiceOver.
                presenter.enterCustomerServiceOver(order);
                break;
        }
    }

    @Override
    public void customerServiceDetail(CustomerServiceDetailEntity entity) {
        String status;
        // Codes 1 to 4 map to waiting for the master, agreed, ended and refused; any other code
        // leaves the status text blank.
        switch (entity.getCustomer_service_status()) {
            case 1:
                status = "等待师傅处理";
                break;
            case 2:
                status = "师傅已同意";
                break;
            case 3:
                status = "售后已结束";
                break;
            case 4:
                status = "师傅不同意";
                break;
            default:
                status = "";
                break;
        }
        tvSafeStatus.setText(status);
        tvReason.setText(CommonUtils.formatNull(entity.getReason()));
        tvCopyWriting.setText(CommonUtils.formatNull(entity.getWord()));
        // url_set holds the request's images as comma-separated names, split the same way as the
        // order images.
        gvAfterSafe.setImageNames(splitImages(entity.getUrl_set()));
        tvFeedback.setText(CommonUtils.formatNull(entity.getCustomer_feedback()));
    }

    @Override
    public void otherDetail(OrderDetailEntity entity) {
        String create_time = DateFormatUtil.longToYYYYMMDDHHmm(CommonUtils.formatNull(entity.getCreate_time()));
        String service_time;
        // A start of 0 means no service window was set, so the creation time stands in; otherwise
        // start and end are formatted and joined with " - ".
        if (entity.getService_date_start() == 0) {
            service_time = create_time;
        } else {
            service_time = DateFormatUtil.longToYYYYMMDDHHmm(CommonUtils.formatNull(entity.getService_date_start()))
                    + " - " + DateFormatUtil.longToYYYYMMDDHHmm(CommonUtils.formatNull(entity.getService_date_end()));
        }
        tvOrder.setText(CommonUtils.formatNull(entity.getOrder()));
        tvAllMoney.setText("￥" + CommonUtils.formatNull(entity.getCost()));
        tvAddress.setText(CommonUtils.formatNull(entity.getAddress()));
        tvRemarkOrder.setText(CommonUtils.formatNull(entity.getMessage()));
        tvServiceTime.setText(service_time);
        tvReleaseTime.setText(create_time);
        gvOrderImage.setImageNames(splitImages(entity.getImg_set()));
        // Only the master's nickname is shown here; without master info the name field keeps what
        // it showed before.
        if (entity.getMaster_info() != null) {
            tvName.setText(CommonUtils.formatNull(entity.getMaster_info().getNickname()));
        }

        // Demand is JSON for a list of RepairPriceBean. The list is cleared before refilling so
        // repeated callbacks add no duplicates, and nothing is added when CommonUtils.isNull
        // reports the parsed list as absent.
        List<RepairPriceBean> repairBeanList = new Gson().fromJson(CommonUtils.formatNull(entity.getDemand()),
                new TypeToken<List<RepairPriceBean>>() {
                }.getType());
        costList.clear();
        if (!CommonUtils.isNull(repairBeanList)) {
            costList.addAll(repairBeanList);
        }
        mCostAdapter.notifyDataSetChanged();
    }

    @Override
    public void enterCustomerServiceOver() {
        // Result 114 tells the opening screen that the case was ended.
        setResult(114);
        finish();
    }

    /**
     * Splits on commas, e.g. "a.jpg,b.jpg" gives two names; blank input gives an empty list. A
     * non-blank result is a fixed-size Arrays.asList view.
     */
    private List<String> splitImages(String urlSet) {
        List<String> imageList = new ArrayList<>();
        if (!CommonUtils.isNull(urlSet)) {
            imageList = Arrays.asList(urlSet.split(","));
        }
        return imageList;
    }
}
