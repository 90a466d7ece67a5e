/*
 * Shows one order's details to the master and lets them call the customer, call support or ask to
 * change the service time. initData reads the "order" extra and asks the presenter to load it, and
 * the presenter answers through masterGetOrderDetails. That method fills the text views, the image
 * grid and the two lists, and stores the customer phone that the contact button reads later. Calls
 * go through the presenter's permission check, and the result comes back to initCallPermissions
 * before any call is placed. The order status decides whether the change-time button or the money
 * section is visible.
 */
package com.lorvevia.aijia.activity.master.order;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorvevia.aijia.R;
import com.lorvevia.aijia.activity.user.order.AdjustmentApplyActivity;
import com.lorvevia.aijia.adapter.master.LvInvoiceAddUpAdapter;
import com.lorvevia.aijia.adapter.user.LvRepairCostAdapter;
import com.lorvevia.aijia.base.BaseActivity;
import com.lorvevia.aijia.mvp.presenter.InvoiceDetailsPresenterImpl;
import com.lorvevia.aijia.mvp.view.InvoiceDetailsView;
import com.lorvevia.aijia.net.bean.RepairPriceBean;
import com.lorvevia.aijia.net.entity.MasterGetOrderDetailsEntity;
import com.lorvevia.aijia.util.CommonUtils;
import com.lorvevia.aijia.util.DateFormatUtil;
import com.lorvevia.aijia.util.ImgLoaderUtils;
import com.lorvevia.aijia.util.ToastUtils;
import com.lorvevia.aijia.util.view.CircleImageView;
import com.lorvevia.aijia.util.view.MyListView;
import com.lorvevia.aijia.util.view.nine.TNinePlaceGridView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Description::  订单详情
 */
public class InvoiceDetailsActivity extends BaseActivity<InvoiceDetailsPresenterImpl, InvoiceDetailsView> implements InvoiceDetailsView {

    MyListView lvRepair;
    TextView tvOrder;
    TextView tvAddress;
    TextView tvRemarkOrder;
    TextView tvServiceTime;
    TextView tvReleaseTime;
    TNinePlaceGridView gvOrderImage;
    MyListView lvAddUp;
    CircleImageView ivImage;
    TextView tvName;
    ImageView ivHonor;
    TextView tvId;
    TextView tvServiceMoney;
    LinearLayout layoutService,layoutMoney;
    TextView tvAllMoney;
    TextView tvChangeTime;

    /**
     * Order id taken from the launching intent; it is used both for the details request and as the
     * extra passed to the adjustment screen.
     */
    String order = "";
    LvInvoiceAddUpAdapter mAddUpAdapter;
    LvRepairCostAdapter mCostAdapter;

    /**
     * Backing list handed to mAddUpAdapter in initListView, so it is cleared and refilled in place
     * rather than replaced.
     */
    List<MasterGetOrderDetailsEntity.IncreaseBean> orderAddUpList = new ArrayList<>();
    List<RepairPriceBean> costList = new ArrayList<>();
    /**
     * Empty until masterGetOrderDetails stores the customer's phone, so tapping contact before the
     * details load passes an empty string.
     */
    String phone = "";

    @Override
    protected int getContentView() {
        return R.layout.activity_invoice_details;
    }

    @Override
    protected boolean isSetStatusColor() {
        return true;
    }

    @Override
    protected InvoiceDetailsPresenterImpl initPresenter() {
        return new InvoiceDetailsPresenterImpl();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setTitle("发单详情");
        lvRepair = $(R.id.lv_repair);
        tvOrder = $(R.id.tv_order);
        tvAddress = $(R.id.tv_address);
        tvRemarkOrder = $(R.id.tv_remark_order);
        tvServiceTime = $(R.id.tv_service_time);
        tvReleaseTime = $(R.id.tv_release_time);
        gvOrderImage = $(R.id.gv_order_image);
        lvAddUp = $(R.id.lv_add_up);
        ivImage = $(R.id.iv_image);
        tvName = $(R.id.tv_name);
        ivHonor = $(R.id.iv_honor);
        tvId = $(R.id.tv_id);
        tvServiceMoney = $(R.id.tv_service_money);
        layoutService = $(R.id.layout_service);
        layoutMoney = $(R.id.layout_money);
        tvAllMoney = $(R.id.tv_all_money);
        tvChangeTime = $(R.id.tv_change_time);

        // The activity itself is the listener; each of the three views is told apart by id in
        // onClick.
        $(R.id.tv_contact).setOnClickListener(this);
        $(R.id.tv_contact_ke_fu).setOnClickListener(this);
        $(R.id.tv_change_time).setOnClickListener(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        initListView();
        // With no "order" extra no request is made and the screen keeps its empty initial state.
        order = CommonUtils.formatNull(getIntent().getStringExtra("order"));
        if (!CommonUtils.isNull(order)) {
            presenter.masterGetOrderDetails(order);
        }
    }


    /**
     * Adapters are bound to the empty shared lists before any data arrives, so the load only has
     * to refill those lists and notify.
     */
    private void initListView() {
        mCostAdapter = new LvRepairCostAdapter(mActivity, costList);
        lvRepair.setAdapter(mCostAdapter);

        mAddUpAdapter = new LvInvoiceAddUpAdapter(mActivity, orderAddUpList);
        lvAddUp.setAdapter(mAddUpAdapter);

        List<String> mImageList = new ArrayList<>();
        gvOrderImage.setImageNames(mImageList);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_contact://联系客户
                // Starts the permission check; the actual call happens only if initCallPermissions
                // later receives true.
                presenter.initCallPermissions(mActivity, phone);
                break;
            case R.id.tv_contact_ke_fu://客服
                presenter.initCallPermissions(mActivity, "000-00000000");
                break;
            case R.id.tv_change_time://调整时间
                // Opens the time-adjustment screen for the same order; the button is only visible
                // for statuses 2 and 3.
                startActivity(new Intent(mActivity, AdjustmentApplyActivity.class).putExtra("order", order));
                break;

        }
    }

    /**
     * Presenter callback after the call permission check: with permission it dials the given
     * number, otherwise it shows a short denial toast.
     */
    @Override
    public void initCallPermissions(boolean isPermission, String phone) {
        if (isPermission) {
            presenter.callPhone(mActivity, phone);
        } else {
            ToastUtils.showToastShort(R.string.call_permission_no);
        }
    }

    @Override
    public void masterGetOrderDetails(MasterGetOrderDetailsEntity entity) {
        // Local copy of the order number from the response, shadowing the intent-derived field,
        // and used only for display.
        String order = CommonUtils.formatNull(entity.getOrder());
        String money = CommonUtils.formatNull(entity.getCost());
        String demand = CommonUtils.formatNull(entity.getDemand());
        // The demand field holds a JSON array of repair items, parsed into RepairPriceBean
        // objects; the result is checked before being copied into costList.
        List<RepairPriceBean> repairBeanList = new Gson().fromJson(demand, new TypeToken<List<RepairPriceBean>>() {
        }.getType());
        String address = CommonUtils.formatNull(entity.getAddress());
        String message = CommonUtils.formatNull(entity.getMessage());
        String service_price = CommonUtils.formatNull(entity.getService_price());
        String create_time = DateFormatUtil.longToYYYYMMDDHHmm(CommonUtils.formatNull(entity.getCreate_time()));


        String service_time;
        // A start date of 0 means no service window was set, so the creation time is shown
        // instead; otherwise the display is "start - end" with both ends formatted the same way.
        if (entity.getService_date_start() == 0) {
            service_time = create_time;
        } else {
            service_time = DateFormatUtil.longToYYYYMMDDHHmm(CommonUtils.formatNull(entity.getService_date_start())) +
                    " - " + DateFormatUtil.longToYYYYMMDDHHmm(CommonUtils.formatNull(entity.getService_date_end()));
        }
        // img_set is a comma-separated URL string, e.g. "a.jpg,b.jpg" gives two grid entries, a
        // single URL without a comma gives one, and an empty value leaves the grid empty.
        String urlSet = CommonUtils.formatNull(entity.getImg_set());
        List<String> imageList = new ArrayList<>();
        if (!CommonUtils.isNull(urlSet)) {
            if (urlSet.indexOf(",") != -1) {
                String[] split = urlSet.split(",");
                imageList = Arrays.asList(split);
            } else {
                imageList.add(urlSet);
            }
        }

        List<MasterGetOrderDetailsEntity.IncreaseBean> increase = entity.getIncrease();
        MasterGetOrderDetailsEntity.UserBean userInfo = entity.getUser();
        String name = CommonUtils.formatNull(userInfo.getNickname());
        String image = CommonUtils.formatNull(userInfo.getAvatar_img());
        // Kept in the field so the contact button can dial it; the same value is shown as the
        // customer id.
        phone = CommonUtils.formatNull(userInfo.getPhone());
        String level_img = CommonUtils.formatNull(userInfo.getLevel_img());

        // Cleared first so a repeated load replaces the previous items rather than appending to
        // them.
        costList.clear();
        if (!CommonUtils.isNull(repairBeanList)) {
            costList.addAll(repairBeanList);
        }
        mCostAdapter.notifyDataSetChanged();

        tvOrder.setText(order);
        tvAddress.setText(address);
        tvRemarkOrder.setText(message);
        tvServiceTime.setText(service_time);
        tvReleaseTime.setText(create_time);
        gvOrderImage.setImageNames(imageList);
        // The add-up list is shown only when the response carries increase items; otherwise the
        // whole list view is hidden.
        if (!CommonUtils.isNull(increase)) {
            lvAddUp.setVisibility(View.VISIBLE);
            orderAddUpList.clear();
            orderAddUpList.addAll(increase);
            mAddUpAdapter.notifyDataSetChanged();
        } else {
            lvAddUp.setVisibility(View.GONE);
        }
        ImgLoaderUtils.displayImage(image, ivImage);
        tvName.setText(name);
        ImgLoaderUtils.displayImage(level_img, ivHonor);
        tvId.setText(phone);
        tvAllMoney.setText(money);
        tvServiceMoney.setText(service_price);
        int status = entity.getStatus();
        //状态2、3可申请调整时间，状态4-7显示金额
        tvChangeTime.setVisibility(View.GONE);
        layoutMoney.setVisibility(View.GONE);
        switch (status) {
            case 2:
                tvChangeTime.setVisibility(View.VISIBLE);
                break;
            case 3:
                tvChangeTime.setVisibility(View.VISIBLE);
                break;
            case 4:
                layoutMoney.setVisibility(View.VISIBLE);
                tvChangeTime.setVisibility(View.GONE);
                break;
            case 5:
                layoutMoney.setVisibility(View.VISIBLE);
                tvChangeTime.setVisibility(View.GONE);
                break;
            case 6:
                layoutMoney.setVisibility(View.VISIBLE);
                tvChangeTime.setVisibility(View.GONE);
                break;
            case 7:
                layoutMoney.setVisibility(View.VISIBLE);
                tvChangeTime.setVisibility(View.GONE);
                break;

        }
    }
}
