/*
 * Shows a master's view of a handled after-sales order. The order number comes from the "order"
 * intent extra, and the presenter is asked for the order details. masterGetOrderDetails fills the
 * cost, add-up, address, time, image and customer views, then requests the after-sales record,
 * which masterGetOrderCustomerService renders along with status-dependent buttons. The cost list,
 * add-up list and order_status are shared fields read by both adapters. initView must run before
 * initData, because initListView uses the list and grid views that initView looks up.
 */
package com.lorvevia.aijia.activity.master.order;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorvevia.aijia.R;
import com.lorvevia.aijia.activity.user.order.ApplyInsuranceActivity;
import com.lorvevia.aijia.adapter.user.LvRepairAddUpAdapter;
import com.lorvevia.aijia.adapter.user.LvRepairCostAdapter;
import com.lorvevia.aijia.base.BaseActivity;
import com.lorvevia.aijia.mvp.presenter.SafeDetailsMaterPresenterImpl;
import com.lorvevia.aijia.mvp.view.SafeDetailsMaterView;
import com.lorvevia.aijia.net.bean.RepairPriceBean;
import com.lorvevia.aijia.net.entity.MasterGetOrderCustomerServiceEntity;
import com.lorvevia.aijia.net.entity.MasterGetOrderDetailsEntity;
import com.lorvevia.aijia.util.CommonUtils;
import com.lorvevia.aijia.util.DateFormatUtil;
import com.lorvevia.aijia.util.ImgLoaderUtils;
import com.lorvevia.aijia.util.view.CircleImageView;
import com.lorvevia.aijia.util.view.MyListView;
import com.lorvevia.aijia.util.view.nine.TNinePlaceGridView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 师傅-售后详情--已处理
 */
public class SafeDetailsMaterActivity extends BaseActivity<SafeDetailsMaterPresenterImpl, SafeDetailsMaterView>
        implements SafeDetailsMaterView {

    @Override
    protected int getContentView() {
        return R.layout.activity_safe_details_mater;
    }

    @Override
    protected boolean isSetStatusColor() {
        return true;
    }

    @Override
    protected SafeDetailsMaterPresenterImpl initPresenter() {
        return new SafeDetailsMaterPresenterImpl();
    }

    //维修费用
    LvRepairCostAdapter mCostAdapter;
    //追结算明细
    LvRepairAddUpAdapter mAddUpAdapter;


    @Override
    protected void initView(Bundle savedInstanceState) {
        setTitle("售后详情-已处理");

        //保险申请
        tvInsuranceApply = $(R.id.tv_insurance_apply);
        // Only the insurance-apply text is registered with this activity as click listener, so
        // onClick handles just that id.
        tvInsuranceApply.setOnClickListener(this);
        //同意
        tvAgree = $(R.id.tv_agree);
        //保险申请布局
        layoutInsuranceApply = $(R.id.layout_insurance_apply);

        //维修费用
        lvRepair = $(R.id.lv_repair);
        //订单编号
        tvOrder = $(R.id.tv_order);
        //上门地址
        tvAddress = $(R.id.tv_address);
        //备注
        tvRemarkOrder = $(R.id.tv_remark_order);
        //上门时间
        tvServiceTime = $(R.id.tv_service_time);
        //发布时间
        tvReleaseTime = $(R.id.tv_release_time);
        //图片
        gvOrderImage = $(R.id.gv_order_image);

        //追结算明细
        lvAddUp = $(R.id.lv_add_up);

        //总计
        tvAllMoney = $(R.id.tv_all_money);

        //用户信息
        //头像
        ivImage = $(R.id.iv_image);
        //昵称
        tvName = $(R.id.tv_name);

        //等级
        ivHonor = $(R.id.iv_honor);
        //电话
        tvId = $(R.id.tv_id);

        //文案
        tvCopyWriting = $(R.id.tv_copy_writing);

        //备注
        tvRemarkAfterSafe = $(R.id.tv_remark_after_safe);

        //图片
        gvAfterSafe = $(R.id.gv_after_safe);

    }

    //订单号
    String order = "";


    @Override
    protected void initData(Bundle savedInstanceState) {
        // The adapters are built here with order_status still 0, before any details arrive;
        // masterGetOrderDetails rebuilds them once the real status is known.
        initListView();

        //订单编号
        order = CommonUtils.formatNull(getIntent().getStringExtra("order"));

        // No request is sent when the extra is missing or empty, so the screen keeps its layout
        // defaults.
        if (!CommonUtils.isNull(order)) {
            presenter.masterGetOrderDetails(order);
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_insurance_apply://保险申请
                // Passes the order field read from the intent, not the order number returned in
                // the details.
                startActivity(new Intent(mActivity, ApplyInsuranceActivity.class).putExtra("order", order));
                break;
        }
    }

    //追结算明细
    List orderAddUpList = new ArrayList();
    //维修费用和配件费用共用
    List costList = new ArrayList();
    //电话
    String phone = "";

    private void initListView() {
        // The adapters get the current order_status value when constructed, so a later change to
        // the field only reaches them when this method runs again.
        mCostAdapter = new LvRepairCostAdapter(mActivity, costList, order_status);
        lvRepair.setAdapter(mCostAdapter);

        mAddUpAdapter = new LvRepairAddUpAdapter(mActivity, orderAddUpList, order_status);
        lvAddUp.setAdapter(mAddUpAdapter);

        // Starts the order image grid empty; the same reset also happens on the rebuild inside
        // masterGetOrderDetails.
        List mImageList = new ArrayList<String>();
        gvOrderImage.setImageNames(mImageList);

    }


    //保险申请
    TextView tvInsuranceApply, tvAgree;
    LinearLayout layoutInsuranceApply;

    //维修费用
    MyListView lvRepair;
    //订单编号
    TextView tvOrder;
    //上门地址
    TextView tvAddress;
    //备注
    TextView tvRemarkOrder;
    //上门时间
    TextView tvServiceTime;
    //发布时间
    TextView tvReleaseTime;
    //图片
    TNinePlaceGridView gvOrderImage;

    //追结算明细
    MyListView lvAddUp;
    //总计
    TextView tvAllMoney;

    //用户信息
    //头像
    CircleImageView ivImage;
    //昵称
    TextView tvName;
    //等级
    ImageView ivHonor;
    //电话
    TextView tvId;

    //文案
    TextView tvCopyWriting;

    //备注
    TextView tvRemarkAfterSafe;
    //图片
    TNinePlaceGridView gvAfterSafe;

    //订单状态
    int order_status = 0;

    @Override
    public void masterGetOrderDetails(MasterGetOrderDetailsEntity entity) {
        //订单状态
        order_status = entity.getStatus();
        //订单编号
        String order = CommonUtils.formatNull(entity.getOrder());

        //总费用
        String money = CommonUtils.formatNull(entity.getCost());

        //维修配件费
        String demand = CommonUtils.formatNull(entity.getDemand());
        // demand holds a JSON array of RepairPriceBean. A null result is filtered by the isNull
        // check before costList is filled.
        List<RepairPriceBean> repairBeanList = new Gson().fromJson(demand,new TypeToken<List<RepairPriceBean>>(){}.getType());

        String address = CommonUtils.formatNull(entity.getAddress());

        //备注
        String message = CommonUtils.formatNull(entity.getMessage());
        //预约价格
        String service_price = CommonUtils.formatNull(entity.getService_price());
        //发布时间
        String create_time = DateFormatUtil.longToYYYYMMDDHHmm(CommonUtils.formatNull(entity.getCreate_time()));
        //预约时间 格式化
        String service_time;
        // A start time of 0 means no appointment window, so the creation time is shown instead;
        // otherwise the text reads "start - end", both formatted to minutes.
        if (entity.getService_date_start() == 0) {
            service_time = create_time;
        } else {
            service_time = DateFormatUtil.longToYYYYMMDDHHmm(CommonUtils.formatNull(entity.getService_date_start()))
                    + " - " + DateFormatUtil.longToYYYYMMDDHHmm(CommonUtils.formatNull(entity.getService_date_end()));
        }

        //图片链接
        String urlSet = CommonUtils.formatNull(entity.getImg_set());
        List<String> imageList = new ArrayList<>();
        if (!CommonUtils.isNull(urlSet)) {
            // The image field is comma separated, for example "a.jpg,b.jpg" gives two entries.
            // Arrays.asList returns a fixed-size list, while a single URL is added to the mutable
            // ArrayList.
            if (urlSet.indexOf(",") != -1) {
                imageList = Arrays.asList(urlSet.split(","));
            } else {
                imageList.add(urlSet);
            }
        }

        //追结算明细
        List<MasterGetOrderDetailsEntity.IncreaseBean> increase = entity.getIncrease();
        //用户信息
        MasterGetOrderDetailsEntity.UserBean user = entity.getUser();
        // user is dereferenced directly, so the details must always carry a user object.
        String name = CommonUtils.formatNull(user.getNickname());
        String image = CommonUtils.formatNull(user.getAvatar_img());
        phone = CommonUtils.formatNull(user.getPhone());
        String level_img = CommonUtils.formatNull(user.getLevel_img());


        //维修费用和配件费
        costList.clear();
        if (!CommonUtils.isNull(repairBeanList)) {
            costList.addAll(repairBeanList);
        }

        // Clearing before adding keeps repeated callbacks from stacking duplicate rows.
        mCostAdapter.notifyDataSetChanged();

        //订单编号
        tvOrder.setText(order);
        //上门地址
        tvAddress.setText(address);
        //备注
        tvRemarkOrder.setText(message);
        //上门时间
        tvServiceTime.setText(service_time);

        //发布时间
        tvReleaseTime.setText(create_time);
        //图片
        gvOrderImage.setImageNames(imageList);

        //追结算明细
        if (!CommonUtils.isNull(increase)) {
            // With a non-empty increase list, the rows are replaced and shown. Otherwise the list
            // view is hidden and orderAddUpList keeps whatever it held before.
            lvAddUp.setVisibility(View.VISIBLE);
            orderAddUpList.clear();
            orderAddUpList.addAll(increase);
            mAddUpAdapter.notifyDataSetChanged();
        } else {
            lvAddUp.setVisibility(View.GONE);
        }

        //用户头像
        ImgLoaderUtils.displayImage(image, ivImage);
        //昵称
        tvName.setText(name);
        //等级
        ImgLoaderUtils.displayImage(level_img, ivHonor);

        //手机号
        tvId.setText(phone);
        //总计
        tvAllMoney.setText("￥" + money);
        //售后信息
        presenter.masterGetOrderCustomerService(order);

        // Recreates both adapters over the same lists so they get the new order_status. This also
        // empties the order image grid, which is why imageList is set again right after.
        initListView();
        //图片
        gvOrderImage.setImageNames(imageList);
    }

    @Override
    public void masterGetOrderCustomerService(MasterGetOrderCustomerServiceEntity entity) {
        String reason = CommonUtils.formatNull(entity.getReason());

        // word is the after-sales remark, and reason becomes the copy-writing text.
        String message = CommonUtils.formatNull(entity.getWord());
        String urlSet = CommonUtils.formatNull(entity.getUrl_set());
        List<String> imageList = new ArrayList<>();
        if (!CommonUtils.isNull(urlSet)) {
            // Same comma split as the order images, for example "x,y" yields two grid images.
            if (urlSet.indexOf(",") != -1) {
                String[] split = urlSet.split(",");
                imageList = Arrays.asList(split);
            } else {
                imageList.add(urlSet);
            }
        }
        //0待审核，1取消审核，2通过，3被拒绝 4违约

        tvCopyWriting.setText(reason);
        // The remark and after-sales images are filled before the status check, so they show for
        // every status.
        tvRemarkAfterSafe.setText(message);
        gvAfterSafe.setImageNames(imageList);

        //保险申请--不显示
        layoutInsuranceApply.setVisibility(View.GONE);
        //同意--不显示
        tvAgree.setVisibility(View.GONE);

        // Both buttons are hidden first, so each status below makes visible only the views it
        // needs.
        String customer_feedback = CommonUtils.formatNull(entity.getCustomer_feedback());

        // Feedback text replaces the labels of both the agree and insurance views only when it is
        // non-empty; otherwise they keep their layout text.
        if (!CommonUtils.isNull(customer_feedback)) {
            tvAgree.setText(customer_feedback);
            tvInsuranceApply.setText(customer_feedback);
        }

        int status = entity.getCustomer_service_status();

        // Status 2 shows the agree text and the insurance layout, and statuses 3 and 4 show only
        // the agree text. Status 0, 1 or any other value leaves both hidden.
        switch (status) {
            case 2://2通过
                tvAgree.setVisibility(View.VISIBLE);
                layoutInsuranceApply.setVisibility(View.VISIBLE);
                break;
            case 3://3被拒绝
                tvAgree.setVisibility(View.VISIBLE);
                break;
            case 4:
                tvAgree.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }

    }

}
