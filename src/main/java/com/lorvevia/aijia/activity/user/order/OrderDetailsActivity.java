/*
 * Loads one order by the number passed in the "order" extra and shows its cost items, add-on
 * items, photos, assigned master and completion report, then shows or hides sections by the
 * order's status. The presenter fetches the details and calls back otherDetail; phone calls first
 * pass a permission check that returns through initCallPermissions. Buttons open follow-up screens
 * for result: cancel and safeguard-apply results close this screen and pass the same code to the
 * caller, while a review result reloads the order. A reward goes from the amount dialog to a
 * password dialog and then to presenter.exceptional.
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
import com.lorvevia.aijia.dialog.DialogReward;
import com.lorvevia.aijia.dialog.SecurityDialog;
import com.lorvevia.aijia.mvp.presenter.OrderDetailsPresenterImpl;
import com.lorvevia.aijia.mvp.view.OrderDetailsView;
import com.lorvevia.aijia.net.bean.RepairPriceBean;
import com.lorvevia.aijia.net.entity.OrderDetailEntity;
import com.lorvevia.aijia.util.CommonUtils;
import com.lorvevia.aijia.util.DateFormatUtil;
import com.lorvevia.aijia.util.ImgLoaderUtils;
import com.lorvevia.aijia.util.ToastUtils;
import com.lorvevia.aijia.util.view.CircleImageView;
import com.lorvevia.aijia.util.view.MyListView;
import com.lorvevia.aijia.util.view.StartBar;
import com.lorvevia.aijia.util.view.nine.TNinePlaceGridView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class OrderDetailsActivity extends BaseActivity<OrderDetailsPresenterImpl, OrderDetailsView> implements OrderDetailsView {

    MyListView lvRepair, lvAddUp;
    TNinePlaceGridView gvOrderImage, gvMasterImage;
    /**
     * Order number from the launching intent; when it is empty, no detail request is made.
     */
    String order = "";
    /**
     * Add-on rows shared with mAddUpAdapter; otherDetail refills them.
     */
    List orderAddUpList = new ArrayList<>();
    /**
     * Cost rows shared with mCostAdapter; otherDetail clears and refills them on every load.
     */
    List costList = new ArrayList<>();
    TextView tvApply, tvContact, tvOrder, tvAddress, tvRemarkOrder, tvServiceTime, tvReleaseTime, tvAllMoney, tvName, tvServiceLevel,
            tvStar, tvEndTime, tvRemarkMaster, tvEvaluate, tvHaveEvaluate;
    StartBar sbMaster;
    LvRepairCostAdapter mCostAdapter;
    LvUserOrderAddUpAdapter mAddUpAdapter;
    CircleImageView ivImage;
    ImageView ivHonor;
    String master_phone = "";
    String master_work_id = "";
    String service_phone = "";
    LinearLayout layoutService, layoutFinish, layoutMoney, layoutButton;
    /**
     * Given to both adapters when they are built; it stays 0 until the first detail arrives.
     */
    int order_status = 0;

    /**
     * 设置布局
     *
     * @return layoutID
     */
    @Override
    protected int getContentView() {
        return R.layout.activity_order_deatails;
    }

    /**
     * 设置沉浸式状态栏
     */
    @Override
    protected boolean isSetStatusColor() {
        return true;
    }

    /**
     * 初始化presenter
     */
    @Override
    protected OrderDetailsPresenterImpl initPresenter() {
        return new OrderDetailsPresenterImpl();
    }

    /**
     * 初始化控件
     */
    @Override
    protected void initView(Bundle savedInstanceState) {
        setTitle("订单详情");

        tvOrder = $(R.id.tv_order);
        lvRepair = $(R.id.lv_repair);
        tvAddress = $(R.id.tv_address);
        tvRemarkOrder = $(R.id.tv_remark_order);
        tvServiceTime = $(R.id.tv_service_time);
        tvReleaseTime = $(R.id.tv_release_time);
        gvOrderImage = $(R.id.gv_order_image);
        lvAddUp = $(R.id.lv_add_up);
        tvAllMoney = $(R.id.tv_all_money);

        ivImage = $(R.id.iv_image);
        tvName = $(R.id.tv_name);
        ivHonor = $(R.id.iv_honor);
        tvServiceLevel = $(R.id.tv_service_level);
        sbMaster = $(R.id.sb_master);
        tvStar = $(R.id.tv_star);

        tvEndTime = $(R.id.tv_end_time);
        tvRemarkMaster = $(R.id.tv_remark_master);
        gvMasterImage = $(R.id.gv_master_image);
        layoutService = $(R.id.layout_service);
        layoutFinish = $(R.id.layout_finish);
        tvApply = $(R.id.tv_apply);
        tvContact = $(R.id.tv_contact);
        tvEvaluate = $(R.id.tv_evaluate);
        tvHaveEvaluate = $(R.id.tv_have_evaluate);
        layoutMoney = $(R.id.layout_money);
        layoutButton = $(R.id.layout_button);

        $(R.id.iv_image).setOnClickListener(this);
        $(R.id.tv_apply).setOnClickListener(this);
        $(R.id.tv_contact).setOnClickListener(this);
        $(R.id.tv_cancel).setOnClickListener(this);
        $(R.id.tv_contact_ta).setOnClickListener(this);
        $(R.id.tv_evaluate).setOnClickListener(this);
        $(R.id.tv_words).setOnClickListener(this);
        $(R.id.tv_complain).setOnClickListener(this);
        $(R.id.tv_reward).setOnClickListener(this);

    }

    /**
     * 业务逻辑代码
     */
    @Override
    protected void initData(Bundle savedInstanceState) {
        // The adapters are built before the request, so otherDetail always finds them set up.
        initListView();
        order = CommonUtils.formatNull(getIntent().getStringExtra("order"));
        if (!CommonUtils.isNull(order)) {
            presenter.orderDetail(order);
        }
    }

    private void initListView() {
        // The adapters take the status when they are built, so otherDetail builds new ones once
        // the real status is known instead of only notifying the old ones.
        mCostAdapter = new LvRepairCostAdapter(mActivity, costList, order_status);
        lvRepair.setAdapter(mCostAdapter);
        mAddUpAdapter = new LvUserOrderAddUpAdapter(mActivity, orderAddUpList, order_status);
        lvAddUp.setAdapter(mAddUpAdapter);
        // A single empty list clears both photo grids until the order data arrives.
        List<String> mImageList = new ArrayList<>();
        gvOrderImage.setImageNames(mImageList);
        gvMasterImage.setImageNames(mImageList);
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_image:
                // master_work_id is still empty if this is tapped before the details have loaded.
                startActivity(new Intent(mActivity, MasterDetailsActivity.class).putExtra("order", order).putExtra("master_work_id", master_work_id));
                break;
            case R.id.tv_cancel:
                startActivityForResult(new Intent(mActivity, CancelOrderActivity.class).putExtra("order", order), 103);
                break;
            case R.id.tv_contact:
                // Dialing goes through the presenter's permission check, whose answer comes back
                // in initCallPermissions with the same number.
                presenter.initCallPermissions(mActivity, master_phone);
                break;
            case R.id.tv_apply:
                startActivityForResult(new Intent(mActivity, UserSafeApplyActivity.class).putExtra("order", order), 116);
                break;
            case R.id.tv_evaluate://去评价
                startActivityForResult(new Intent(mActivity, EvaluateActivity.class).putExtra("order", order), 107);
                break;
            case R.id.tv_words://客服
                // The customer-service number goes through the same permission path as the
                // master's phone.
                presenter.initCallPermissions(mActivity, "010-55550100");
                break;
            case R.id.tv_complain:
                startActivity(new Intent(mActivity, ComplaintActivity.class).putExtra("order", order));
                break;
            case R.id.tv_reward:
                //打赏
                showReward();
                break;
            case R.id.tv_contact_ta:
                presenter.initCallPermissions(mActivity, master_phone);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each request code is paired with a matching result code; any other result, such as
        // backing out, leaves this screen unchanged.
        switch (requestCode) {
            case 103://取消订单

                // A confirmed cancel is passed on as result 103 and this screen closes.
                if (resultCode == 103) {
                    setResult(103);
                    finish();
                }
                break;
            case 107://评论
                if (resultCode == 107) {
                    // The order is reloaded and the screen stays open; the caller gets 107
                    // whenever this screen later finishes.
                    presenter.orderDetail(order);
                    setResult(107);
                }
                break;
            case 116://保障服务
                if (resultCode == 116) {
                    setResult(116);
                    finish();
                }
                break;
        }

    }

    private void showReward() {
        DialogReward reward = new DialogReward(mActivity);
        reward.setOnConfirmClickListener(new DialogReward.OnConfirmClickListener() {
            @Override
            public void onConfirm(String reward) {
                // The amount picked in the reward dialog is carried into the password step.
                showPayPwdDialog(reward);

            }
        });
        reward.show();
    }

    private void showPayPwdDialog(String reward) {
        SecurityDialog dialog = new SecurityDialog(this);
        dialog.setOnInputCompleteListener(new SecurityDialog.InputCompleteListener() {
            @Override
            public void inputComplete(String PassWord) {
                //验证密码
                String pwd = PassWord.replaceAll(",", "");
                // Sends the order number, the chosen amount and the password with its commas
                // removed, e.g. input "1,2,3,4,5,6" becomes "123456"; the reply comes back through
                // exceptional().
                presenter.exceptional(order, reward, pwd);
            }
        });
        dialog.show();
    }

    @Override
    public void otherDetail(OrderDetailEntity entity) {
        // The status is stored and the adapters are rebuilt first, so the rows filled below are
        // shown with it.
        order_status = entity.getStatus();
        initListView();
        // This local shadows the order field and is used only for the order-number label.
        String order = CommonUtils.formatNull(entity.getOrder());
        String money = CommonUtils.formatNull(entity.getCost());
        master_work_id = CommonUtils.formatNull(entity.getMaster_worker_id());
        String demand = CommonUtils.formatNull(entity.getDemand());
        // demand holds a JSON array of repair price items that Gson parses; an empty string yields
        // null, which the null check before costList is refilled handles.
        List<RepairPriceBean> repairBeanList = new Gson().fromJson(demand, new TypeToken<List<RepairPriceBean>>() {
        }.getType());
        String address = CommonUtils.formatNull(entity.getAddress());
        String message = CommonUtils.formatNull(entity.getMessage());
        String create_time = DateFormatUtil.longToYYYYMMDDHHmm(CommonUtils.formatNull(entity.getCreate_time()));
        String service_time;
        // A start date of 0 means there is no service window, so the creation time is shown
        // instead; otherwise the text reads "start - end".
        if (entity.getService_date_start() == 0) {
            service_time = create_time;
        } else {
            service_time = DateFormatUtil.longToYYYYMMDDHHmm(CommonUtils.formatNull(entity.getService_date_start())) + " - " + DateFormatUtil.longToYYYYMMDDHHmm(CommonUtils.formatNull(entity.getService_date_end()));
        }
        String urlSet = CommonUtils.formatNull(entity.getImg_set());
        List<String> imageList = new ArrayList<>();
        if (!CommonUtils.isNull(urlSet)) {
            // Comma-separated URLs are split, e.g. "a.jpg,b.jpg" gives two entries, and a single
            // URL is added as is; an empty value leaves the list empty, which clears the grid.
            if (urlSet.indexOf(",") != -1) {
                imageList = Arrays.asList(urlSet.split(","));
            } else {
                imageList.add(urlSet);
            }
        }
        gvOrderImage.setImageNames(imageList);
        List<OrderDetailEntity.IncreaseBean> increase = entity.getIncrease();
        OrderDetailEntity.MasterInfoBean masterInfo = entity.getMaster_info();
        // The master block supplies the avatar, name, badge image, the phone used by both call
        // buttons, and the rating.
        String master_image = CommonUtils.formatNull(masterInfo.getAvatar_img());
        String master_name = CommonUtils.formatNull(masterInfo.getNickname());
        String master_honor_image = CommonUtils.formatNull(masterInfo.getLevel().getImg());
        master_phone = CommonUtils.formatNull(masterInfo.getPhone());
        // The same rating is used two ways, e.g. "4" becomes 4 for the star bar and "4" for the
        // label.
        int star = CommonUtils.formatInt(masterInfo.getStar());
        String star_value = CommonUtils.formatNull(masterInfo.getStar());

        OrderDetailEntity.ReportBean reportBean = entity.getReport();
        // The completion report fields are filled only when a report is present; otherwise they
        // keep their previous content.
        if (!CommonUtils.isNull(reportBean)) {
            String finish_time = DateFormatUtil.longToYYYYMMDDHHmm(CommonUtils.formatNull(reportBean.getCreate_time()));
            String report_message = CommonUtils.formatNull(reportBean.getMessage());
            String report_image = CommonUtils.formatNull(reportBean.getImg_set());
            List<String> reportImageList = new ArrayList<>();
            if (!CommonUtils.isNull(report_image)) {
                if (report_image.indexOf(",") != -1) {
                    reportImageList = Arrays.asList(report_image.split(","));
                } else {
                    reportImageList.add(report_image);
                }
            }
            tvEndTime.setText(finish_time);
            tvRemarkMaster.setText(report_message);
            tvEndTime.setText(finish_time);
            gvMasterImage.setImageNames(reportImageList);
        }


        tvOrder.setText(order);
        // Clearing first keeps a reload, such as after a review, from duplicating cost rows.
        costList.clear();
        if (!CommonUtils.isNull(repairBeanList)) {
            costList.addAll(repairBeanList);
        }

        mCostAdapter.notifyDataSetChanged();
        tvAddress.setText(address);
        tvRemarkOrder.setText(message);
        tvServiceTime.setText(service_time);
        tvReleaseTime.setText(create_time);
        // The add-on list is hidden when there are no increase items.
        if (!CommonUtils.isNull(increase)) {
            lvAddUp.setVisibility(View.VISIBLE);
            orderAddUpList.clear();
            orderAddUpList.addAll(increase);
            mAddUpAdapter.notifyDataSetChanged();
        } else {
            lvAddUp.setVisibility(View.GONE);
        }

        ImgLoaderUtils.displayImage(master_image, ivImage);
        tvName.setText(master_name);
        ImgLoaderUtils.displayImage(master_honor_image, ivHonor);
        tvStar.setText(star_value);
        sbMaster.setCore(star);
        // Shown with a currency prefix, e.g. cost "120" becomes "￥120".
        tvAllMoney.setText("￥" + money + "");


        // All optional sections are hidden first and then revealed by status, so a reload never
        // keeps sections from an earlier status: 2 and 3 show the service block; 4 shows the
        // amount; 5 shows amount, report, buttons and the review button; 6 shows the same with the
        // reviewed label instead; 7 shows amount and report; any other status shows none.
        layoutFinish.setVisibility(View.GONE);
        tvEvaluate.setVisibility(View.GONE);
        tvHaveEvaluate.setVisibility(View.GONE);
        layoutButton.setVisibility(View.GONE);
        layoutService.setVisibility(View.GONE);
        layoutMoney.setVisibility(View.GONE);
        int status = entity.getStatus();
        switch (status) {
            case 2:
                layoutService.setVisibility(View.VISIBLE);
                break;
            case 3:
                layoutService.setVisibility(View.VISIBLE);
                break;
            case 4:
                layoutMoney.setVisibility(View.VISIBLE);
                break;
            case 5:
                layoutMoney.setVisibility(View.VISIBLE);
                layoutFinish.setVisibility(View.VISIBLE);
                layoutButton.setVisibility(View.VISIBLE);
                tvEvaluate.setVisibility(View.VISIBLE);
                break;
            case 6:
                layoutMoney.setVisibility(View.VISIBLE);
                layoutFinish.setVisibility(View.VISIBLE);
                layoutButton.setVisibility(View.VISIBLE);
                tvHaveEvaluate.setVisibility(View.VISIBLE);
                break;
            case 7:
                layoutMoney.setVisibility(View.VISIBLE);
                layoutFinish.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    public void initCallPermissions(boolean isPermission, String phone) {
        // When permission is granted the presenter places the call; otherwise a short toast is
        // shown.
        if (isPermission) {
            presenter.callPhone(mActivity, phone);
        } else {
            ToastUtils.showToastShort(R.string.call_permission_no);
        }
    }

    /**
     * The reward result needs no change on this screen, so the callback is left empty.
     */
    @Override
    public void exceptional() {
    }
}
