/*
 * Collects a new address and submits it through the presenter. On open it asks for location
 * permission. A successful fix fills province, city and area, reads the coordinates saved in SP,
 * and prefills the address text. Confirm sends all fields plus a default flag. The presenter's
 * addAddress() callback then returns result 122, which MyAddressActivity treats as a list change.
 */
package com.lorvevia.aijia.activity.user.my;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.lorvevia.aijia.R;
import com.lorvevia.aijia.base.BaseActivity;
import com.lorvevia.aijia.mvp.presenter.AddAddressPresenterImpl;
import com.lorvevia.aijia.mvp.view.AddAddressView;
import com.lorvevia.aijia.util.CommonUtils;
import com.lorvevia.aijia.util.SPUtil;
import com.lorvevia.aijia.util.ToastUtils;
import com.lorvevia.aijia.util.UIUtils;

/**
 * 添加地址：联系人、手机号、详细地址（定位带出省市区）、是否设为默认；保存后返回 122（地址列表有改动）
 */
public class AddAddressActivity extends BaseActivity<AddAddressPresenterImpl, AddAddressView> implements AddAddressView {

    EditText etName, etPhone, etAddress;
    CheckBox cbDefault;
    /**
     * These stay empty strings if location is denied or fails, and are then submitted as they are.
     */
    String province = "", city = "", area = "", longitude = "", latitude = "";

    @Override
    protected int getContentView() {
        return R.layout.activity_my_add_address;
    }

    @Override
    protected boolean isSetStatusColor() {
        return true;
    }

    @Override
    protected AddAddressPresenterImpl initPresenter() {
        return new AddAddressPresenterImpl();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setTitle("添加地址");
        etName = $(R.id.et_name);
        etPhone = $(R.id.et_phone);
        etAddress = $(R.id.et_address);
        cbDefault = $(R.id.cb_default);
        $(R.id.btn_confirm).setOnClickListener(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        presenter.initLocationPermissions(mActivity);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_confirm) {
            // The default checkbox is sent as "1" when checked and "2" otherwise.
            presenter.addAddress(UIUtils.getStrEditView(etName), UIUtils.getStrEditView(etPhone), UIUtils.getStrEditView(etAddress),
                    province, city, area, longitude, latitude, cbDefault.isChecked() ? "1" : "2");
        }
    }

    @Override
    public void addAddress() {
        setResult(122, new Intent());
        finish();
    }

    @Override
    public void initLocationPermissions(boolean isAllGranted) {
        if (isAllGranted) {
            presenter.location();
        } else
            ToastUtils.showToastShort("定位权限被拒绝，无法进行定位操作，请到设置中允许相关的权限");
    }

    @Override
    public void location(String addressDetail, String province, String city, String area) {
        this.province = province;
        this.city = city;
        this.area = area;
        // The coordinates come from SP keys latitude and longitude, not from the callback
        // arguments.
        latitude = CommonUtils.formatNull(SPUtil.get("latitude", ""));
        longitude = CommonUtils.formatNull(SPUtil.get("longitude", ""));
        // Only an empty field is prefilled, so text the user has already typed is not overwritten
        // by a late fix.
        if (UIUtils.getStrEditView(etAddress).isEmpty()) {
            etAddress.setText(addressDetail);
        }
    }

    @Override
    public void locationError(int i) {
        ToastUtils.showToastShort("定位失败，请手动填写地址");
    }
}
