/*
 * Loads one order for a master to accept, shows its details, and confirms arrival. Startup runs a
 * chain: initData asks the presenter for location permission, and the permission callback starts a
 * location request. Then either location() or locationError() requests the order with live or
 * SP-saved coordinates. orderMessageUntreated() fills the screen and stores the customer phone and
 * coordinates that the contact and navigation buttons later use. Camera permission triggers the
 * arrival call, whose success callback opens the order details page and returns 104 to the caller.
 */
package com.lorvevia.aijia.activity.master.order;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.amap.api.services.core.LatLonPoint;
import com.lorvevia.aijia.R;
import com.lorvevia.aijia.adapter.user.LvRepairCostAdapter;
import com.lorvevia.aijia.base.BaseActivity;
import com.lorvevia.aijia.mvp.presenter.ReceiptMasterPresenterImpl;
import com.lorvevia.aijia.mvp.view.ReceiptMasterView;
import com.lorvevia.aijia.net.bean.RepairPriceBean;
import com.lorvevia.aijia.net.entity.OrderMessageUntreatedEntity;
import com.lorvevia.aijia.util.AMap.AMapUtil;
import com.lorvevia.aijia.util.AndroidUtil;
import com.lorvevia.aijia.util.CommonUtils;
import com.lorvevia.aijia.util.DateFormatUtil;
import com.lorvevia.aijia.util.ImgLoaderUtils;
import com.lorvevia.aijia.util.SPUtil;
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
 * 师傅接单：按师傅当前位置取订单信息（orderMessageUntreated），联系客户、导航，
 * 到达后扫码确认上门（enterMasterWorkerToDoor），转到订单服务页并返回 104
 */
public class ReceiptMasterActivity extends BaseActivity<ReceiptMasterPresenterImpl, ReceiptMasterView> implements ReceiptMasterView {

    TextView tvOrder, tvAddress, tvRemarkOrder, tvServiceTime, tvReleaseTime, tvDistance, tvName;
    MyListView lvRepair;
    TNinePlaceGridView gvOrderImage;
    CircleImageView ivImage;

    LvRepairCostAdapter mCostAdapter;
    /**
     * Backing list owned by mCostAdapter; it is cleared and refilled in place so the adapter keeps
     * the same reference.
     */
    List<RepairPriceBean> costList = new ArrayList<>();

    /**
     * Order id from the "order" extra; it is sent with every presenter request here and passed on
     * to the details page.
     */
    String order = "";
    /**
     * Filled only when the order loads; until then these are empty or 0, so tapping contact or
     * navigation early uses those defaults.
     */
    String phone = "";
    String address_user = "";
    double latitude_user, longitude_user;

    // 师傅当前位置（定位前为空）
    String district = "";
    double latitude, longitude;
    String address = "";

    @Override
    protected int getContentView() {
        return R.layout.activity_receipt_master;
    }

    @Override
    protected boolean isSetStatusColor() {
        return true;
    }

    @Override
    protected ReceiptMasterPresenterImpl initPresenter() {
        return new ReceiptMasterPresenterImpl();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setTitle("接单");
        tvOrder = $(R.id.tv_order);
        lvRepair = $(R.id.lv_repair);
        tvAddress = $(R.id.tv_address);
        tvDistance = $(R.id.tv_distance);
        tvRemarkOrder = $(R.id.tv_remark_order);
        tvServiceTime = $(R.id.tv_service_time);
        tvReleaseTime = $(R.id.tv_release_time);
        gvOrderImage = $(R.id.gv_order_image);
        ivImage = $(R.id.iv_image);
        tvName = $(R.id.tv_name);
        $(R.id.tv_contact).setOnClickListener(this);
        $(R.id.iv_navigation).setOnClickListener(this);
        $(R.id.tv_scan).setOnClickListener(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        order = CommonUtils.formatNull(getIntent().getStringExtra("order"));
        mCostAdapter = new LvRepairCostAdapter(mActivity, costList);
        lvRepair.setAdapter(mCostAdapter);
        // Nothing loads until this permission result comes back through initLocationPermissions.
        presenter.initLocationPermissions(mActivity);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_contact://联系客户
                presenter.initCallPermissions(mActivity, phone);
                break;
            case R.id.iv_navigation://导航
                // Navigation is handed to the external map app only if its package is installed;
                // otherwise a toast asks the user to install it.
                if (AndroidUtil.isInstallByread("com.autonavi.minimap")) {
                    AMapUtil.startNative_Gaode(mActivity, new LatLonPoint(latitude_user, longitude_user), address_user);
                } else {
                    ToastUtils.showToastShort("请安装高德地图");
                }
                break;
            case R.id.tv_scan://到达后扫客户的服务码
                presenter.initCameraPermissions(mActivity);
                break;
        }
    }

    @Override
    public void orderMessageUntreated(OrderMessageUntreatedEntity entity) {
        String create_time = DateFormatUtil.longToYYYYMMDDHHmm(CommonUtils.formatNull(entity.getCreate_time()));
        String service_time;
        // A zero start time makes the service time fall back to the creation time; otherwise the
        // text is "start - end", both formatted to the minute.
        if (entity.getService_date_start() == 0) {
            service_time = create_time;
        } else {
            service_time = DateFormatUtil.longToYYYYMMDDHHmm(CommonUtils.formatNull(entity.getService_date_start()))
                    + " - " + DateFormatUtil.longToYYYYMMDDHHmm(CommonUtils.formatNull(entity.getService_date_end()));
        }
        // Kept for the contact button, which requests call permission and then dials this number.
        phone = CommonUtils.formatNull(entity.getPhone());
        address_user = CommonUtils.formatNull(entity.getAddress());
        latitude_user = CommonUtils.formatDouble(entity.getLatitude());
        longitude_user = CommonUtils.formatDouble(entity.getLongitude());

        tvOrder.setText(CommonUtils.formatNull(entity.getOrder()));
        tvAddress.setText(address_user);
        // The distance value is shown as given, with a km suffix.
        tvDistance.setText("距您" + CommonUtils.formatNull(entity.getDistance()) + "km");
        tvRemarkOrder.setText(CommonUtils.formatNull(entity.getMessage()));
        tvServiceTime.setText(service_time);
        tvReleaseTime.setText(create_time);
        tvName.setText(CommonUtils.formatNull(entity.getNickname()));
        ImgLoaderUtils.displayImage(CommonUtils.formatNull(entity.getAvatar_img()), ivImage);

        // demand holds a JSON array of price items; Gson parses it into RepairPriceBean objects.
        List<RepairPriceBean> repairBeanList = new Gson().fromJson(CommonUtils.formatNull(entity.getDemand()),
                new TypeToken<List<RepairPriceBean>>() {
                }.getType());
        costList.clear();
        // The isNull check keeps a null parse result out of costList, which then stays empty after
        // the clear.
        if (!CommonUtils.isNull(repairBeanList)) {
            costList.addAll(repairBeanList);
        }
        mCostAdapter.notifyDataSetChanged();

        String urlSet = CommonUtils.formatNull(entity.getImg_set());
        List<String> imageList = new ArrayList<>();
        // img_set is a comma-separated URL string, e.g. "a.jpg,b.jpg" gives two grid cells; an
        // empty value gives an empty list.
        if (!CommonUtils.isNull(urlSet)) {
            imageList = Arrays.asList(urlSet.split(","));
        }
        gvOrderImage.setImageNames(imageList);
    }

    @Override
    public void initCallPermissions(boolean isAllGranted, String phone) {
        if (isAllGranted) {
            presenter.callPhone(mActivity, phone);
        } else {
            ToastUtils.showToastShort(R.string.call_permission_no);
        }
    }

    /**
     * 扫码页不在本版本中：取得相机权限即确认上门
     */
    @Override
    public void initCameraPermissions(boolean isAllGranted) {
        if (isAllGranted) {
            // Arrival is confirmed for the order id taken from the intent.
            presenter.enterMasterWorkerToDoor(order);
        } else {
            ToastUtils.showToastShort("拍照权限被拒绝，无法扫码，请到设置中允许相关的权限");
        }
    }

    @Override
    public void initLocationPermissions(boolean isAllGranted) {
        if (isAllGranted) {
            // The current, still-empty fields are passed in; the presenter's answer arrives
            // through location().
            presenter.location(district, latitude, longitude, address);
        } else {
            ToastUtils.showToastShort("定位权限被拒绝，无法进行定位操作，请到设置中允许相关的权限");
            // A denied permission still loads the order, by falling back to the saved coordinates.
            locationError(0);
        }
    }

    @Override
    public void location(String addressDetail, double latitude, double longitude, String city) {
        // The first string goes into district and the last into address, matching the argument
        // order used in presenter.location() above.
        this.district = addressDetail;
        this.latitude = latitude;
        this.longitude = longitude;
        this.address = city;
        // The coordinates go to the order request as strings, e.g. 30.5 becomes "30.5".
        presenter.orderMessageUntreated(order, latitude + "", longitude + "");
    }

    /**
     * 定位失败时按上次保存的位置取订单
     */
    @Override
    public void locationError(int errorCode) {
        // Missing SP values are sent as empty strings.
        presenter.orderMessageUntreated(order, CommonUtils.formatNull(SPUtil.get("latitude", "")),
                CommonUtils.formatNull(SPUtil.get("longitude", "")));
    }

    @Override
    public void enterMasterWorkerToDoor() {
        startActivity(new Intent(mActivity, MasterOrderDetailsActivity.class)
                .putExtra("order", order)
                .putExtra("isFirstIn", true));
        // The result code is set before finish, so the caller receives 104 once this page closes.
        setResult(104);
        finish();
    }
}
