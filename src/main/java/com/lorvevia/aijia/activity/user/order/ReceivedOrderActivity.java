/*
 * Shows an order that is being repaired (status 3) or awaits payment (status 4), and lets the
 * customer answer the master's request for extra work, call the master, or pay. initData asks the
 * presenter for the order detail, and otherDetail fills the page. For status 3, otherDetail also
 * triggers a second query, whose answer addOrderServiceNoticeDetail shows the extra-work panel.
 * Agreeing or refusing sends target_id to the presenter, and its callback hides the panel and
 * reloads the detail, which runs the same chain again. A successful payment (result 120) is passed
 * up to the caller, and this screen closes.
 */
package com.lorvevia.aijia.activity.user.order;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorvevia.aijia.R;
import com.lorvevia.aijia.adapter.master.LvUserOrderAddUpAdapter;
import com.lorvevia.aijia.adapter.user.LvRepairCostAdapter;
import com.lorvevia.aijia.base.BaseActivity;
import com.lorvevia.aijia.mvp.presenter.ReceivedOrderPresenterImpl;
import com.lorvevia.aijia.mvp.view.ReceivedOrderView;
import com.lorvevia.aijia.net.bean.RepairPriceBean;
import com.lorvevia.aijia.net.entity.AddOrderServiceNoticeDetailEntity;
import com.lorvevia.aijia.net.entity.OrderDetailEntity;
import com.lorvevia.aijia.util.CommonUtils;
import com.lorvevia.aijia.util.DateFormatUtil;
import com.lorvevia.aijia.util.ImgLoaderUtils;
import com.lorvevia.aijia.util.ToastUtils;
import com.lorvevia.aijia.util.view.CircleImageView;
import com.lorvevia.aijia.util.view.MyListView;
import com.lorvevia.aijia.util.view.PositiveTimerView;
import com.lorvevia.aijia.util.view.StartBar;
import com.lorvevia.aijia.util.view.nine.TNinePlaceGridView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 维修中 / 待支付（状态 3、4）：订单与师傅信息，处理师傅的增项申请，联系师傅，去支付（支付后返回 120）
 */
public class ReceivedOrderActivity extends BaseActivity<ReceivedOrderPresenterImpl, ReceivedOrderView> implements ReceivedOrderView {

    TextView tvStatus, tvOrder, tvAddress, tvRemarkOrder, tvServiceTime, tvReleaseTime, tvAllMoney;
    TextView tvName, tvStar, tvPay;
    TextView tvAddValue, tvAddMoney, tvAddInstructions, tvAddTime;
    PositiveTimerView tvPositiveTime;
    MyListView lvRepair, lvAddUp;
    TNinePlaceGridView gvOrderImage, gvAddImage;
    CircleImageView ivImage;
    ImageView ivHonor;
    StartBar sbMaster;
    LinearLayout layoutAddNotice;

    LvRepairCostAdapter mCostAdapter;
    LvUserOrderAddUpAdapter mAddUpAdapter;
    List<RepairPriceBean> costList = new ArrayList<>();
    List<OrderDetailEntity.IncreaseBean> orderAddUpList = new ArrayList<>();

    String order = "";
    /**
     * Filled from the master info in otherDetail and passed to the permission check by the contact
     * button; it stays empty if no detail has carried master info.
     */
    String master_phone = "";
    // 待处理的增项申请
    String target_id = "";

    @Override
    protected int getContentView() {
        return R.layout.activity_received_order;
    }

    @Override
    protected boolean isSetStatusColor() {
        return true;
    }

    @Override
    protected ReceivedOrderPresenterImpl initPresenter() {
        return new ReceivedOrderPresenterImpl();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setTitle("订单详情");
        tvStatus = $(R.id.tv_status);
        tvPositiveTime = $(R.id.tv_positive_time);
        tvOrder = $(R.id.tv_order);
        lvRepair = $(R.id.lv_repair);
        lvAddUp = $(R.id.lv_add_up);
        tvAllMoney = $(R.id.tv_all_money);
        tvAddress = $(R.id.tv_address);
        tvRemarkOrder = $(R.id.tv_remark_order);
        tvServiceTime = $(R.id.tv_service_time);
        tvReleaseTime = $(R.id.tv_release_time);
        gvOrderImage = $(R.id.gv_order_image);
        ivImage = $(R.id.iv_image);
        ivHonor = $(R.id.iv_honor);
        tvName = $(R.id.tv_name);
        sbMaster = $(R.id.sb_master);
        tvStar = $(R.id.tv_star);
        layoutAddNotice = $(R.id.layout_add_notice);
        tvAddValue = $(R.id.tv_add_value);
        tvAddMoney = $(R.id.tv_add_money);
        tvAddInstructions = $(R.id.tv_add_instructions);
        tvAddTime = $(R.id.tv_add_time);
        gvAddImage = $(R.id.gv_add_image);
        tvPay = $(R.id.tv_pay);
        $(R.id.tv_contact).setOnClickListener(this);
        $(R.id.tv_yes).setOnClickListener(this);
        $(R.id.tv_no).setOnClickListener(this);
        tvPay.setOnClickListener(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        order = CommonUtils.formatNull(getIntent().getStringExtra("order"));
        //师傅刚扫码开始服务时计时
        if (getIntent().getBooleanExtra("isFirstIn", false)) {
            tvPositiveTime.setVisibility(View.VISIBLE);
            tvPositiveTime.startTiming(1L);
        }
        mCostAdapter = new LvRepairCostAdapter(mActivity, costList);
        lvRepair.setAdapter(mCostAdapter);
        mAddUpAdapter = new LvUserOrderAddUpAdapter(mActivity, orderAddUpList);
        lvAddUp.setAdapter(mAddUpAdapter);
        // Requested only after both adapters are bound, since otherDetail refills their backing
        // lists and calls notifyDataSetChanged on them.
        presenter.orderDetail(order);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_contact://联系师傅
                presenter.initCallPermissions(mActivity, master_phone);
                break;
            case R.id.tv_yes://同意增项
                // "1" agrees and "2" refuses; target_id comes from the last
                // addOrderServiceNoticeDetail that reported status 1.
                presenter.addOrderServiceNoticeOperation(target_id, "1");
                break;
            case R.id.tv_no://不同意增项
                presenter.addOrderServiceNoticeOperation(target_id, "2");
                break;
            case R.id.tv_pay://去支付
                // Request code 120 is checked in onActivityResult; the payment screen must return
                // result 120 for the outcome to be forwarded.
                startActivityForResult(new Intent(mActivity, PaymentActivity.class).putExtra("order", order), 120);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 120 && resultCode == 120) {
            // Forwards the same code 120 to the screen that opened this one, then closes.
            setResult(120);
            finish();
        }
    }

    @Override
    public void otherDetail(OrderDetailEntity entity) {
        int status = entity.getStatus();
        String create_time = DateFormatUtil.longToYYYYMMDDHHmm(CommonUtils.formatNull(entity.getCreate_time()));
        String service_time;
        // A start of 0 means no service window was set, so the creation time is shown in its
        // place; otherwise both ends are formatted and joined with " - ".
        if (entity.getService_date_start() == 0) {
            service_time = create_time;
        } else {
            service_time = DateFormatUtil.longToYYYYMMDDHHmm(CommonUtils.formatNull(entity.getService_date_start()))
                    + " - " + DateFormatUtil.longToYYYYMMDDHHmm(CommonUtils.formatNull(entity.getService_date_end()));
        }
        // Only status 4 shows the pay button; every other status is labelled as under repair.
        tvStatus.setText(status == 4 ? "维修已完成，待支付" : "师傅维修中");
        tvPay.setVisibility(status == 4 ? View.VISIBLE : View.GONE);
        tvOrder.setText(CommonUtils.formatNull(entity.getOrder()));
        tvAddress.setText(CommonUtils.formatNull(entity.getAddress()));
        tvRemarkOrder.setText(CommonUtils.formatNull(entity.getMessage()));
        tvServiceTime.setText(service_time);
        tvReleaseTime.setText(create_time);
        tvAllMoney.setText("￥" + CommonUtils.formatNull(entity.getCost()));
        gvOrderImage.setImageNames(splitImages(entity.getImg_set()));

        costList.clear();
        costList.addAll(parseDemand(entity.getDemand()));
        mCostAdapter.notifyDataSetChanged();

        orderAddUpList.clear();
        // increase may be absent; the list is cleared first so a reload never keeps stale rows,
        // and the list view is hidden when nothing remains.
        if (!CommonUtils.isNull(entity.getIncrease())) {
            orderAddUpList.addAll(entity.getIncrease());
        }
        lvAddUp.setVisibility(orderAddUpList.isEmpty() ? View.GONE : View.VISIBLE);
        mAddUpAdapter.notifyDataSetChanged();

        OrderDetailEntity.MasterInfoBean masterInfo = entity.getMaster_info();
        // Without master info the master fields keep what they showed before, and master_phone
        // keeps its last value.
        if (masterInfo != null) {
            master_phone = CommonUtils.formatNull(masterInfo.getPhone());
            ImgLoaderUtils.displayImage(CommonUtils.formatNull(masterInfo.getAvatar_img()), ivImage);
            if (masterInfo.getLevel() != null) {
                ImgLoaderUtils.displayImage(CommonUtils.formatNull(masterInfo.getLevel().getImg()), ivHonor);
            }
            tvName.setText(CommonUtils.formatNull(masterInfo.getNickname()));
            tvStar.setText(CommonUtils.formatNull(masterInfo.getStar()));
            sbMaster.setCore(masterInfo.getStar());
        }

        // Hidden on every refresh and shown again only by addOrderServiceNoticeDetail, so a
        // handled or missing request does not linger on screen.
        layoutAddNotice.setVisibility(View.GONE);
        if (status == 3) {
            //维修中：查看师傅是否有待处理的增项申请
            presenter.addOrderServiceNoticeDetail(order);
        }
    }

    @Override
    public void initCallPermissions(boolean isAllGranted, String phone) {
        if (isAllGranted) {
            presenter.callPhone(mActivity, phone);
        } else {
            ToastUtils.showToastShort(R.string.call_permission_no);
        }
    }

    @Override
    public void addOrderServiceNoticeDetail(AddOrderServiceNoticeDetailEntity entity) {
        // Any status other than 1 means there is nothing to answer, so the panel stays hidden and
        // target_id keeps its previous value.
        if (entity.getStatus() != 1) {
            layoutAddNotice.setVisibility(View.GONE);
            return;
        }
        target_id = CommonUtils.formatNull(entity.getTarget_id());
        List<RepairPriceBean> repairBeanList = parseDemand(entity.getDemand());
        if (!repairBeanList.isEmpty()) {
            // Only the first item of the request's demand list is shown, as its name and price.
            RepairPriceBean bean = repairBeanList.get(0);
            tvAddValue.setText(CommonUtils.formatNull(bean.getName()));
            tvAddMoney.setText("￥" + CommonUtils.formatNull(bean.getPrice()));
        }
        tvAddInstructions.setText(CommonUtils.formatNull(entity.getMessage()));
        tvAddTime.setText(DateFormatUtil.longToYYYYMMDDHHmm(CommonUtils.formatNull(entity.getCreate_time())));
        gvAddImage.setImageNames(splitImages(entity.getImg_set()));
        layoutAddNotice.setVisibility(View.VISIBLE);
    }

    @Override
    public void addOrderServiceNoticeOperation(String target_id, String type) {
        // The parameters are not read here; the panel is hidden and the whole detail is reloaded,
        // so status and cost reflect the decision, and a new pending request reappears through the
        // status 3 path.
        layoutAddNotice.setVisibility(View.GONE);
        presenter.orderDetail(order);
    }

    /**
     * Parses demand JSON as a list of RepairPriceBean; when Gson yields null, as for blank text,
     * an empty list is returned so callers can clear, add and check isEmpty without null checks.
     */
    private List<RepairPriceBean> parseDemand(String demand) {
        List<RepairPriceBean> list = new Gson().fromJson(CommonUtils.formatNull(demand), new TypeToken<List<RepairPriceBean>>() {
        }.getType());
        return list == null ? new ArrayList<RepairPriceBean>() : list;
    }

    /**
     * Splits a comma-separated image set, e.g. "a.jpg,b.jpg" gives ["a.jpg", "b.jpg"]; blank input
     * gives an empty list. A non-blank result is a fixed-size Arrays.asList view, so callers only
     * read it.
     */
    private List<String> splitImages(String urlSet) {
        List<String> imageList = new ArrayList<>();
        if (!CommonUtils.isNull(urlSet)) {
            imageList = Arrays.asList(urlSet.split(","));
        }
        return imageList;
    }

    @Override
    protected void onDestroy() {
        // Stops the timer started in initData before the activity is torn down.
        tvPositiveTime.shopTiming();
        super.onDestroy();
    }
}
