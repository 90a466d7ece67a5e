/*
 * Shows one order's details together with a pending request to change its service time, and lets
 * the user accept or refuse that request. initData reads the "order" and "target_id" extras, wires
 * the list adapters and asks the presenter for the order detail. Its callback otherDetail fills
 * the order and master views and only then requests the time-change notice detail, which
 * changeTimeOrderServiceNoticeDetail displays. The yes/no buttons send the decision through the
 * presenter, and once the presenter reports the operation the screen returns result code 108 and
 * closes.
 */
package com.lorvevia.aijia.activity.user.order;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorvevia.aijia.R;
import com.lorvevia.aijia.adapter.user.LvRepairAddUpAdapter;
import com.lorvevia.aijia.adapter.user.LvRepairCostAdapter;
import com.lorvevia.aijia.base.BaseActivity;
import com.lorvevia.aijia.mvp.presenter.AdjustmentRequestPresenterImpl;
import com.lorvevia.aijia.mvp.view.AdjustmentRequestView;
import com.lorvevia.aijia.net.bean.RepairPriceBean;
import com.lorvevia.aijia.net.entity.ChangeTimeOrderServiceNoticeDetailEntity;
import com.lorvevia.aijia.net.entity.OrderDetailEntity;
import com.lorvevia.aijia.util.CommonUtils;
import com.lorvevia.aijia.util.DateFormatUtil;
import com.lorvevia.aijia.util.ImgLoaderUtils;
import com.lorvevia.aijia.util.ToastUtils;
import com.lorvevia.aijia.util.UIUtils;
import com.lorvevia.aijia.util.view.CircleImageView;
import com.lorvevia.aijia.util.view.MyListView;
import com.lorvevia.aijia.util.view.StartBar;
import com.lorvevia.aijia.util.view.nine.TNinePlaceGridView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The three public callbacks below implement AdjustmentRequestView, which is the view type this
 * activity hands to its base class alongside the presenter.
 */
public class AdjustmentRequestActivity extends BaseActivity<AdjustmentRequestPresenterImpl, AdjustmentRequestView> implements AdjustmentRequestView {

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
    TextView tvServiceLevel;
    StartBar sbMaster;
    TextView tvStar;
    TextView tvReason;
    TextView tvUpdateTime;
    TextView tvDescribe;
    TextView tvReasonTitle;
    EditText etReason;
    TextView tvResult;
    LinearLayout layoutReason;
    LinearLayout layoutButton;
    /**
     * Both ids start empty and are filled from intent extras in initData; target_id names the
     * time-change notice and is used for both the detail request and the accept/refuse operation.
     */
    String order = "";
    String target_id = "";

    LvRepairAddUpAdapter mAddUpAdapter;
    /**
     * These lists are handed to the adapters by reference, so they are cleared and refilled in
     * place rather than reassigned, otherwise the adapters would keep showing the old rows.
     */
    List orderAddUpList = new ArrayList();
    LvRepairCostAdapter mCostAdapter;
    List costList = new ArrayList();

    @Override
    protected int getContentView() {
        return R.layout.activity_adjustment_request;
    }

    @Override
    protected boolean isSetStatusColor() {
        return true;
    }

    @Override
    protected AdjustmentRequestPresenterImpl initPresenter() {
        return new AdjustmentRequestPresenterImpl();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setTitle("时间调整请求");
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
        tvServiceLevel = $(R.id.tv_service_level);
        sbMaster = $(R.id.sb_master);
        tvStar = $(R.id.tv_star);
        tvReason = $(R.id.tv_reason);
        tvUpdateTime = $(R.id.tv_update_time);
        tvDescribe = $(R.id.tv_describe);
        tvReasonTitle = $(R.id.tv_reason_title);
        etReason = $(R.id.et_reason);
        tvResult = $(R.id.tv_result);
        layoutReason = $(R.id.layout_reason);
        layoutButton = $(R.id.layout_button);

        // Both buttons route to this activity's onClick, which tells them apart by view id.
        $(R.id.tv_no).setOnClickListener(this);
        $(R.id.tv_yes).setOnClickListener(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // target_id must be set here before the order detail arrives, because otherDetail
        // immediately uses it to request the notice detail.
        order = CommonUtils.formatNull(getIntent().getStringExtra("order"));
        target_id = CommonUtils.formatNull(getIntent().getStringExtra("target_id"));
        initListView();
        //订单详情
        presenter.orderDetail(order);
    }

    // 初始化List
    private void initListView() {
        mCostAdapter = new LvRepairCostAdapter(mActivity, costList);
        lvRepair.setAdapter(mCostAdapter);
        mAddUpAdapter = new LvRepairAddUpAdapter(mActivity, orderAddUpList);
        lvAddUp.setAdapter(mAddUpAdapter);
        // The image grid starts with an empty list and gets the real URLs in otherDetail.
        List<String> mImageList = new ArrayList<>();
        gvOrderImage.setImageNames(mImageList);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_no:    //不同意
                // Refusing requires a typed reason, while accepting below sends whatever is in the
                // field, even an empty string.
                if (CommonUtils.isNull(UIUtils.getStrEditView(etReason))) {
                    ToastUtils.showToastShort("请输入不同意的理由");
                    return;
                }
                // "2" marks a refusal and "1" marks an acceptance of the proposed time.
                presenter.changeTimeOrderServiceNoticeOperation(target_id, "2", UIUtils.getStrEditView(etReason));
                break;
            case R.id.tv_yes:   //同意
                presenter.changeTimeOrderServiceNoticeOperation(target_id, "1", UIUtils.getStrEditView(etReason));
                break;
        }
    }

    @Override
    public void otherDetail(OrderDetailEntity content) {
        // This local shadows the order field and holds the order number from the response.
        String order = CommonUtils.formatNull(content.getOrder());
        CommonUtils.formatNull(content.getCost());
        String demand = CommonUtils.formatNull(content.getDemand());
        Gson mGson = new Gson();
        // demand holds a JSON array of repair price items; Gson gives null for empty input, which
        // the isNull check before filling costList guards against.
        List<RepairPriceBean> repairBeanList = mGson.fromJson(demand, new TypeToken<List<RepairPriceBean>>() {
        }.getType());
        String address = CommonUtils.formatNull(content.getAddress());
        String message = CommonUtils.formatNull(content.getMessage());
        String create_time = CommonUtils.formatNull(content.getCreate_time());
        create_time = DateFormatUtil.longToYYYYMMDDHHmm(create_time);
        String service_time;
        // A start of 0 means no service window was set, so the creation time is shown instead;
        // otherwise both ends are formatted and joined as "start - end".
        if (content.getService_date_start() == 0)
            service_time = create_time;
        else {
            String start = DateFormatUtil.longToYYYYMMDDHHmm(CommonUtils.formatNull(content.getService_date_start()));
            String end = DateFormatUtil.longToYYYYMMDDHHmm(CommonUtils.formatNull(content.getService_date_end()));
            service_time = start + " - " + end;
        }

        String urlSet = CommonUtils.formatNull(content.getImg_set());
        List<String> imageList = new ArrayList<>();
        if (!CommonUtils.isNull(urlSet)) {
            // A comma-separated URL string such as "a.jpg,b.jpg" becomes two grid entries, while a
            // single URL without a comma is added as one entry.
            if (urlSet.indexOf(",") != -1) {
                String[] split = urlSet.split(",");
                imageList = Arrays.asList(split);
            } else {
                imageList.add(urlSet);
            }
        }

        tvOrder.setText(order);
        costList.clear();
        if (!CommonUtils.isNull(repairBeanList)) {
            costList.addAll(repairBeanList);
        }
        mCostAdapter.notifyDataSetChanged();
        tvAddress.setText(address);
        tvRemarkOrder.setText(message);
        tvServiceTime.setText(service_time);
        tvReleaseTime.setText(create_time);
        gvOrderImage.setImageNames(imageList);
        // The add-up list is always hidden on this screen, so orderAddUpList stays empty.
        lvAddUp.setVisibility(View.GONE);
        OrderDetailEntity.MasterInfoBean masterInfo = content.getMaster_info();
        String master_image = CommonUtils.formatNull(masterInfo.getAvatar_img());
        String master_name = CommonUtils.formatNull(masterInfo.getNickname());
        // The same star value drives both the StartBar as an integer and the star label as text.
        int star = CommonUtils.formatInt(masterInfo.getStar());
        String star_value = CommonUtils.formatNull(masterInfo.getStar());
        ImgLoaderUtils.displayImage(master_image, ivImage);
        tvName.setText(master_name);
        tvStar.setText(star_value);
        sbMaster.setCore(star);

        // The notice detail is requested only after the order detail has been shown, so the two
        // requests run one after the other.
        presenter.changeTimeOrderServiceNoticeDetail(target_id);
    }

    @Override
    public void changeTimeOrderServiceNoticeDetail(ChangeTimeOrderServiceNoticeDetailEntity content) {
        String reason = CommonUtils.formatNull(content.getReason());
        String start = DateFormatUtil.longToYYYYMMDDHHmm(CommonUtils.formatNull(content.getStart_time()));
        String end = DateFormatUtil.longToYYYYMMDDHHmm(CommonUtils.formatNull(content.getEnd_time()));
        // Shows the newly proposed service window, formatted the same way as the current one.
        String time = CommonUtils.formatNull(start + " - " + end);
        String describe = CommonUtils.formatNull(content.getDescribe());

        tvReason.setText(reason);
        tvUpdateTime.setText(time);
        tvDescribe.setText(describe);

        content.getStatus();
    }

    @Override
    public void changeTimeOrderServiceNoticeOperation(String type) {
        // Returns result code 108 to the launching screen and closes, whether the request was
        // accepted or refused.
        setResult(108);
        finish();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Stores the new intent so later getIntent calls see its extras; the data loaded in
        // initData is not refreshed here.
        setIntent(intent);
    }

}
