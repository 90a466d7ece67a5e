/*
 * Shows a repair order whose customer has asked to cancel it, and lets the master agree or refuse.
 * initData reads the order number, target id and state flags from the launching intent. It then
 * chooses which controls show and asks the presenter for the order detail. The otherDetail
 * callback fills the order views and starts a second request for the cancellation notice detail.
 * That callback replaces target_id and shows the reason, description and pictures. Agree or refuse
 * sends target_id with type "1" or "2". The operation callback maps that type to a result code and
 * closes the screen.
 */
package com.lorvevia.aijia.activity.master.order;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lorvevia.aijia.R;
import com.lorvevia.aijia.activity.user.order.ComplaintActivity;
import com.lorvevia.aijia.adapter.user.LvRepairAddUpAdapter;
import com.lorvevia.aijia.adapter.user.LvRepairCostAdapter;
import com.lorvevia.aijia.base.BaseActivity;
import com.lorvevia.aijia.mvp.presenter.MasterCancelOrderPresenterImpl;
import com.lorvevia.aijia.mvp.view.MasterCancelOrderView;
import com.lorvevia.aijia.net.bean.RepairPriceBean;
import com.lorvevia.aijia.net.entity.CancelOrderServiceNoticeDetailEntity;
import com.lorvevia.aijia.net.entity.OrderDetailEntity;
import com.lorvevia.aijia.util.CommonUtils;
import com.lorvevia.aijia.util.DateFormatUtil;
import com.lorvevia.aijia.util.ToastUtils;
import com.lorvevia.aijia.util.UIUtils;
import com.lorvevia.aijia.util.gallery.config.GalleryConfig;
import com.lorvevia.aijia.util.gallery.inter.IHandlerCallBack;
import com.lorvevia.aijia.util.view.MyListView;
import com.lorvevia.aijia.util.view.nine.TNinePlaceGridView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 维修师 取消订单处理
 */
public class MasterCancelOrderActivity extends BaseActivity<MasterCancelOrderPresenterImpl, MasterCancelOrderView> implements MasterCancelOrderView {
    TextView tvOrder;
    MyListView lvRepair;
    TextView tvAddress;
    TextView tvRemarkOrder;
    TextView tvServiceTime;
    TextView tvReleaseTime;
    TNinePlaceGridView gvOrderImage;
    MyListView lvAddUp;
    TextView tvReason;
    TextView tvDescribe;
    TextView tvHaveCancel;
    TextView tvYes;
    TextView tvNo;
    TNinePlaceGridView gvCancelImage;
    EditText etReason;

    /**
     * Order number from the intent extra "order" after formatNull. It keys the order detail
     * request and is passed to the complaint screen.
     */
    String order = "";//订单编号
    /**
     * Starts as the "target_id" extra but is overwritten by cancelOrderServiceNoticeDetail when
     * the notice detail arrives. An agree or refuse tap after that sends the id from the response.
     */
    String target_id = "";//消息目标id

    LvRepairAddUpAdapter mAddUpAdapter;
    LvRepairCostAdapter mCostAdapter;

    /**
     * Given to the add-up adapter but never filled here; otherDetail hides its list view.
     */
    List            orderAddUpList = new ArrayList();
    /**
     * Handed to mCostAdapter in initListView; otherDetail clears and refills this same object
     * rather than assigning a new list.
     */
    List<RepairPriceBean> costList = new ArrayList();
    private GalleryConfig   galleryConfig;
    private IHandlerCallBack iHandlerCallBack;

    boolean isMasterIn        = false;
    boolean isCancel        = false;//true:是取消状态
    boolean isCancelRequest = false;//true:是取消申请状态
    @Override
    protected int getContentView() {
        return R.layout.activity_master_cancel_order;
    }

    @Override
    protected boolean isSetStatusColor() {
        return true;
    }

    @Override
    protected MasterCancelOrderPresenterImpl initPresenter() {
        return  new MasterCancelOrderPresenterImpl();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setTitle("取消订单请求");
        tvOrder = $(R.id.tv_order);
        lvRepair = $(R.id.lv_repair);
        tvAddress = $(R.id.tv_address);
        tvRemarkOrder = $(R.id.tv_remark_order);
        tvServiceTime = $(R.id.tv_service_time);
        tvReleaseTime = $(R.id.tv_release_time);
        gvOrderImage = $(R.id.gv_order_image);
        lvAddUp = $(R.id.lv_add_up);
        tvReason = $(R.id.tv_reason);
        tvDescribe = $(R.id.tv_describe);
        tvHaveCancel = $(R.id.tv_have_cancel);
        tvYes = $(R.id.tv_yes);
        tvNo = $(R.id.tv_no);
        gvCancelImage = $(R.id.gv_cancel_image);
        etReason = $(R.id.et_reason);

        $(R.id.tv_no).setOnClickListener(this);
        $(R.id.tv_yes).setOnClickListener(this);
        $(R.id.tv_phone).setOnClickListener(this);
        $(R.id.tv_complaint).setOnClickListener(this);//投诉
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        isMasterIn = getIntent().getBooleanExtra("isMasterIn",false);
        isCancel           = getIntent().getBooleanExtra("isCancel",false);
        isCancelRequest = getIntent().getBooleanExtra("isCancelRequest",false);
        order              = CommonUtils.formatNull(getIntent().getStringExtra("order"));
        target_id          = CommonUtils.formatNull(getIntent().getStringExtra("target_id"));

        // All three controls are hidden first so only the branch below decides what shows.
        // isCancel takes precedence over isCancelRequest, and the agree and refuse buttons appear
        // only when both flags are false.
        tvHaveCancel.setVisibility(View.GONE);
        tvYes.setVisibility(View.GONE);
        tvNo.setVisibility(View.GONE);
        if(isCancel){
            // Already cancelled: the status label keeps the text set in the layout.
            tvHaveCancel.setVisibility(View.VISIBLE);
        }else {
            if(isCancelRequest){
                tvHaveCancel.setVisibility(View.VISIBLE);
                tvHaveCancel.setText("申请取消订单中");
            }else{
                tvYes.setVisibility(View.VISIBLE);
                tvNo.setVisibility(View.VISIBLE);
            }
        }
        // Adapters are attached before the detail request, because otherDetail only refills
        // costList and notifies mCostAdapter.
        initListView();
        // The answer arrives in otherDetail, which in turn starts the notice detail request.
        presenter.orderDetail(order);
    }

    private void initListView(){

        mCostAdapter = new LvRepairCostAdapter(mActivity,costList);
        lvRepair.setAdapter(mCostAdapter);

        mAddUpAdapter = new LvRepairAddUpAdapter(mActivity,orderAddUpList);
        lvAddUp.setAdapter(mAddUpAdapter);

        // The grid starts with an empty image list until the order detail supplies the real one.
        List<String> mImageList = new ArrayList<>();
        gvOrderImage.setImageNames(mImageList);
    }

    @Override
    public void initCallPermissions(boolean isPermission, String phone) {
        // Called back by the presenter after the permission check started from the phone click;
        // only a granted permission leads to the call.
        if(isPermission){
            presenter.callPhone(mActivity,phone);
        }else {
            ToastUtils.showToastShort(R.string.call_permission_no);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_no://不同意
                //取消订单操作
                if(CommonUtils.isNull(UIUtils.getStrEditView(etReason))){
                    ToastUtils.showToastShort("请输入不同意的理由");
                    return;
                }
                // Type "2" means refuse; the same type comes back to
                // cancelOrderServiceNoticeOperation and becomes result 124.
                presenter.cancelOrderServiceNoticeOperation(target_id,"2",UIUtils.getStrEditView(etReason));
                break;
            // Type "1" means agree and comes back as result 123.
            case R.id.tv_yes://同意
                //取消订单操作
                presenter.cancelOrderServiceNoticeOperation(target_id,"1",UIUtils.getStrEditView(etReason));
                break;
            case R.id.tv_phone:
                // Passes a fixed number string to the permission check; the call itself is placed
                // in initCallPermissions.
                presenter.initCallPermissions(mActivity,"000-00000000");
                break;
            case R.id.tv_complaint://投诉
                startActivity(new Intent(mActivity, ComplaintActivity.class)//投诉
                        .putExtra("order",order));
                break;
            default:
                break;
        }
    }

    @Override
    public void otherDetail(OrderDetailEntity entity) {
        // This local order shadows the field and holds the number from the response, which is both
        // shown and used for the notice request.
        String order    = CommonUtils.formatNull(entity.getOrder());
        String cost    = CommonUtils.formatNull(entity.getCost());
        String demand  = CommonUtils.formatNull(entity.getDemand());
        // demand holds a JSON array of price items; the isNull check below leaves costList empty
        // when parsing yields nothing.
        List<RepairPriceBean> repairBeanList = new Gson().fromJson(demand,new TypeToken<List<RepairPriceBean>>(){}.getType());
        String address  = CommonUtils.formatNull(entity.getAddress());
        String message  = CommonUtils.formatNull(entity.getMessage());
        String create_time  = DateFormatUtil.longToYYYYMMDDHHmm(CommonUtils.formatNull(entity.getCreate_time()));
        // With a service start of 0 the release time is shown instead; otherwise the text is
        // "start - end", each part formatted by longToYYYYMMDDHHmm.
        String service_time = 0==entity.getService_date_start() ? create_time:
                DateFormatUtil.longToYYYYMMDDHHmm( CommonUtils.formatNull(entity.getService_date_start()))+" - "+
                        DateFormatUtil.longToYYYYMMDDHHmm( CommonUtils.formatNull(entity.getService_date_end()));

        String urlSet  = CommonUtils.formatNull(entity.getImg_set());
        List<String> imageList = new ArrayList<>();
        // img_set is comma-separated: "a.jpg,b.jpg" gives two names, "a.jpg" gives one, and an
        // empty value leaves the list empty.
        if(!CommonUtils.isNull(urlSet)){
            if(urlSet.indexOf(",")!=-1){
                imageList = Arrays.asList(urlSet.split(","));
            }else {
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
        // Add-up items are not shown on this screen.
        lvAddUp.setVisibility(View.GONE);
        //加载取消订单服务消息通知详情
        presenter.cancelWithOrderServiceNoticeDetail(order);
    }

    @Override
    public void cancelOrderServiceNoticeDetail(CancelOrderServiceNoticeDetailEntity entity) {
        // A null response leaves target_id and the reason views unchanged.
        if(entity!=null){
            target_id = CommonUtils.formatNull(entity.getTarget_id());

            String reason    = CommonUtils.formatNull(entity.getReason());
            String describe  = CommonUtils.formatNull(entity.getDescribe());
            String urlSet  = CommonUtils.formatNull(entity.getImg_set());
            List<String> imageList = new ArrayList<>();
            if(!CommonUtils.isNull(urlSet)){
                if(urlSet.indexOf(",")!=-1){
                    String[] split = urlSet.split(",");
                    imageList = Arrays.asList(split);
                }else {
                    imageList.add(urlSet);
                }
            }

            tvReason.setText(reason);
            tvDescribe.setText(describe);
            gvCancelImage.setImageNames(imageList);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so later getIntent() calls read the new extras instead of the
        // launching ones.
        setIntent(intent);
    }

    @Override
    public void cancelOrderServiceNoticeOperation(String target_id,String type) {
        // Result 123 for agree and 124 for refuse; any other type sets no result code before the
        // screen closes.
        if(type.equals("1")){
            setResult(123);
        }else if(type.equals("2")) {
            setResult(124);
        }
        finish();
    }

}
