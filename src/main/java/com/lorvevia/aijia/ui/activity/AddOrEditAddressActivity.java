/*
 * Lets the user add a new address, or edit or delete an existing one passed in as the
 * "addressInfo" intent extra. onCreate reads the extra, binds the views and pre-fills the form
 * from it. For a new address it also starts a location lookup that fills the area text and
 * coordinates. The longitude, latitude and isDefault fields are shared state: fillFields, the
 * location callback and the default toggle set them, and the save requests read them. Saving
 * validates the form, then sends an update or an add depending on whether address is null. Both
 * requests derive a city name from the area text and finish the activity when the server returns
 * code "0".
 */
package com.lorvevia.aijia.ui.activity;

import androidx.annotation.Nullable;

import android.Manifest;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorvevia.aijia.dialog.AlertDialogHelper;
import com.lorvevia.aijia.dialog.SelectDialog;
import com.lorvevia.aijia.callback.ResponseCallback;
import com.lorvevia.aijia.callback.ResultCallback;
import com.lorvevia.aijia.net.AddressApi;
import com.lorvevia.aijia.helper.PermissionHelper;
import com.lorvevia.aijia.data.UserSession;
import com.lorvevia.aijia.widget.LoadingDialog;
import com.lorvevia.aijia.util.ToastUtils;
import com.lorvevia.aijia.util.DensityUtil;
import com.lorvevia.aijia.util.LocationHelper;
import com.lorvevia.aijia.util.PrefsHelper;
import com.lorvevia.aijia.util.UIUtils;

import com.amap.api.location.AMapLocation;
import com.lorvevia.aijia.R;
import com.lorvevia.aijia.bean.AddressInfo;
import com.lorvevia.aijia.response.BaseResponse;
import com.lorvevia.aijia.ui.view.Comm_SubmitBtnView;
import com.lorvevia.aijia.ui.view.Comm_TitleEditView;
import com.lorvevia.aijia.ui.view.Comm_TitleViewSelectContent;
import com.lorvevia.aijia.ui.view.MultiStateView;

import java.util.ArrayList;
import java.util.List;

/**
 * Edit mode versus add mode depends only on whether address is null after onCreate; initView,
 * fillFields, submitAddress and the area click all branch on it.
 */
public class AddOrEditAddressActivity extends BaseActivity {

    public MultiStateView stateView;
    public Comm_TitleEditView nameInput;
    public Comm_TitleViewSelectContent sexSelect;
    public Comm_TitleEditView phoneInput;
    public Comm_TitleViewSelectContent areaSelect;
    public ImageView defaultToggle;
    public Comm_SubmitBtnView saveButton;
    public TextView deleteButton;

    /**
     * The existing address being edited, or null in add mode; it is assigned only in onCreate.
     */
    public AddressInfo address;
    /**
     * Mirrors the default toggle image and is sent as "1" or "0" on save.
     */
    public boolean isDefault = false;
    /**
     * Coordinates are kept as strings. They come from the edited address or the latest location
     * fix and go unchanged into the add or update request, so they stay null if neither source
     * supplied them.
     */
    public String longitude;
    public String latitude;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must be read before initView and fillFields, which both branch on it.
        address = (AddressInfo) getIntent().getSerializableExtra("addressInfo");
        setContentView(R.layout.activity_add_address);
        initView();
        fillFields();
        // Only a new address is located automatically; an edited one keeps its stored area until
        // the user taps the area field.
        if (address == null) {
            locateCurrentAddress();
        }
    }

    /**
     * Shows the loading dialog before the request and dismisses it in both callbacks.
     */
    private void saveNewAddress() {
        LoadingDialog.show(context);
        String content = areaSelect.getContent();
        String cityName = "";
        // The city name is the text after 省 up to and including the first 市, e.g. "广东省深圳市南山区"
        // gives substring(3, 6) = "深圳市".
        if (content.contains("省") && content.contains("市")) {
            cityName = content.substring(content.indexOf("省") + 1, content.indexOf("市") + 1);
        }
        // Without 省, the prefix up to and including the first 市 is used, e.g. "北京市朝阳区" gives
        // "北京市"; with no 市 at all, cityName stays empty.
        if (!content.contains("省") && content.contains("市")) {
            cityName = content.substring(0, content.indexOf("市") + 1);
        }
        // Sex is sent as "1" for 先生 and "2" otherwise, and the full area text goes as the address
        // alongside the derived city name. submitAddress has already checked that getUserInfo() is
        // non-null.
        AddressApi.addAddress(
                context,
                cityName,
                nameInput.getText(),
                "先生".equals(sexSelect.getContent()) ? "1" : "2",
                phoneInput.getText(),
                areaSelect.getContent(),
                longitude,
                latitude,
                isDefault ? "1" : "0",
                UserSession.getUserInfo().id,
                new ResponseCallback() {
                    @Override
                    public void onFailure(BaseResponse response) {
                        LoadingDialog.dismiss();
                        ToastUtils.showToastShort("网络请求失败，请稍后重试");
                    }

                    @Override
                    public void onSuccess(BaseResponse response) {
                        LoadingDialog.dismiss();
                        // "0" means success; any other code shows the server's msg and keeps the
                        // screen open for correction.
                        if ("0".equals(response.code)) {
                            ToastUtils.showToastShort("添加成功");
                            finish();
                        }else {
                            ToastUtils.showToastShort(response.msg);
                        }
                    }
                });
    }

    /**
     * Returns without a request when there is no address to delete, i.e. in add mode.
     */
    private void deleteAddress() {
        if (address == null) return;
        LoadingDialog.show(context);
        AddressApi.deleteAddress(context, address.id, new ResponseCallback() {
            @Override
            public void onFailure(BaseResponse response) {
                LoadingDialog.dismiss();
                ToastUtils.showToastShort("网络请求失败，请稍后重试");
            }

            @Override
            public void onSuccess(BaseResponse response) {
                LoadingDialog.dismiss();
                if ("0".equals(response.code)) {
                    ToastUtils.showToastShort("删除成功");
                    finish();
                }else {
                    ToastUtils.showToastShort(response.msg);
                }
            }
        });
    }

    /**
     * Copies the edited address into the form and does nothing in add mode. It also restores
     * isDefault and the coordinates, so saving without changes resends the stored values. The
     * retry listener calls it as well.
     */
    private void fillFields() {
        if (address != null) {
            nameInput.setText(address.contactName);
            // Only contactSexCode "1" maps to 先生; any other value shows 女士, which matches the
            // "1"/"2" encoding used when saving.
            sexSelect.setContent("1".equals(address.contactSexCode) ? "先生" : "女士");
            phoneInput.setText(address.phoneNumber);
            areaSelect.setContent(address.address);
            isDefault = "1".equals(address.isDefault);
            // The toggle uses the fingerprint open/close drawables as its on/off images.
            defaultToggle.setImageResource(
                    isDefault ? R.drawable.ic_btn_fingerprint_open : R.drawable.ic_btn_fingerprint_close
            );
            longitude = address.longitude;
            latitude = address.latitude;
        }
    }

    /**
     * The chain is: check system location, request fine and coarse location permission, then start
     * a LocationHelper whose callback overwrites the area text and the coordinates.
     */
    private void locateCurrentAddress() {
        // When location services are off, this returns early with a toast, so no permission prompt
        // appears.
        if (!DensityUtil.isLocationEnabled(context)) {
            ToastUtils.showToastShort("请打开定位服务开关");
            return;
        }

        String[] requestLocationPermission = new String[]{
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION,
        };
        PermissionHelper.request(context, new PermissionHelper.PermissionCallback() {
            @Override
            public void onGranted() {
                LocationHelper locationHelper = new LocationHelper(context, new LocationHelper.LocationListener() {
                    @Override
                    public void onLocation(AMapLocation aMapLocation) {
                        // A null fix is ignored, leaving the current area and coordinates
                        // untouched.
                        if (aMapLocation != null) {
                            // These two assignments set the activity fields; the same-named locals
                            // declared a few lines below are separate strings.
                            longitude = "" + aMapLocation.getLongitude();
                            latitude = "" + aMapLocation.getLatitude();
                            //定位成功回调信息，设置相关消息
                            String address = "Address：" + aMapLocation.getAddress();
                            String adCode = "AdCode：" + aMapLocation.getAdCode();
                            String city = "City：" + aMapLocation.getCity();
                            String district = "District：" + aMapLocation.getDistrict();
                            String cityCode = "CityCode：" + aMapLocation.getCityCode();

                            String country = "Country：" + aMapLocation.getCountry();
                            String longitude = "Longitude：" + aMapLocation.getLongitude();
                            String latitude = "Latitude：" + aMapLocation.getLatitude();

                            // Replaces the area text with the located address, which saving later
                            // parses for the city name.
                            areaSelect.setContent(aMapLocation.getAddress());

                            // The fix is also persisted in preferences under the keys longitude,
                            // latitude and cityName.
                            PrefsHelper.put("longitude", "" + aMapLocation.getLongitude());
                            PrefsHelper.put("latitude", "" + aMapLocation.getLatitude());
                            PrefsHelper.put("cityName", "" + aMapLocation.getCity());
                        }
                    }
                });
                locationHelper.start();
            }

            @Override
            public void onDenied() {
                ToastUtils.showToastShort("无定位权限，定位失败!");
            }

        }, requestLocationPermission);
    }

    /**
     * Checks run in order and stop at the first failure, each with its own toast: contact name,
     * sex, phone, area, then the phone format via UIUtils.checkPhone. With no logged-in user it
     * returns silently.
     */
    private void submitAddress() {
        if (TextUtils.isEmpty(nameInput.getText())) {
            ToastUtils.showToastShort("请输入联系人");
            return;
        }
        if (TextUtils.isEmpty(sexSelect.getContent())) {
            ToastUtils.showToastShort("请选择性别");
            return;
        }
        if (TextUtils.isEmpty(phoneInput.getText())) {
            ToastUtils.showToastShort("请输入联系电话");
            return;
        }
        if (TextUtils.isEmpty(areaSelect.getContent())) {
            ToastUtils.showToastShort("请选择地址");
            return;
        }
        if (!UIUtils.checkPhone(phoneInput.getText())) {
            ToastUtils.showToastShort("请填写正确的手机号");
            return;
        }

        if (UserSession.getUserInfo() == null) return;
        // Edit mode updates the existing record by its id; add mode creates a new one.
        if (address != null) {
            updateAddress();
        } else {
            saveNewAddress();
        }
    }

    /**
     * Uses the same city derivation and request fields as saveNewAddress plus the existing address
     * id. Here the loading dialog is shown only after the city name is derived.
     */
    private void updateAddress() {
        String content = areaSelect.getContent();
        String cityName = "";
        if (content.contains("省") && content.contains("市")) {
            cityName = content.substring(content.indexOf("省") + 1, content.indexOf("市") + 1);
        }
        if (!content.contains("省") && content.contains("市")) {
            cityName = content.substring(0, content.indexOf("市") + 1);
        }
        LoadingDialog.show(context);
        AddressApi.updateAddress(
                context,
                address.id,
                cityName,
                nameInput.getText(),
                "先生".equals(sexSelect.getContent()) ? "1" : "2",
                phoneInput.getText(),
                areaSelect.getContent(),
                longitude,
                latitude,
                isDefault ? "1" : "0",
                UserSession.getUserInfo().id,
                new ResponseCallback() {
                    @Override
                    public void onFailure(BaseResponse response) {
                        LoadingDialog.dismiss();
                        ToastUtils.showToastShort("网络请求失败，请稍后重试");
                    }

                    @Override
                    public void onSuccess(BaseResponse response) {
                        LoadingDialog.dismiss();
                        if ("0".equals(response.code)) {
                            ToastUtils.showToastShort("修改成功");
                            finish();
                        }else {
                            ToastUtils.showToastShort(response.msg);
                        }
                    }
                });
    }

    /**
     * Must run after setContentView and after address has been read, since the title and the
     * delete button depend on it.
     */
    private void initView() {
        initBackButton();
        stateView = findViewById(R.id.multiplestatusView);
        // Retry sets the state view to LOADING and refills the form; fillFields itself does not
        // change the state view.
        stateView.setOnRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                stateView.setViewState(MultiStateView.ViewState.LOADING);
                fillFields();
            }
        });
        nameInput = findViewById(R.id.et_name);
        sexSelect = findViewById(R.id.tv_sex);
        phoneInput = findViewById(R.id.et_phone);
        areaSelect = findViewById(R.id.tv_area);
        defaultToggle = findViewById(R.id.iv_default);
        saveButton = findViewById(R.id.btn_save);
        deleteButton = findViewById(R.id.btn_delete);

        // The delete button is visible only in edit mode.
        if (address != null) {
            setTitleText("编辑地址");
            deleteButton.setVisibility(View.VISIBLE);
        } else {
            setTitleText("新增地址");
            deleteButton.setVisibility(View.GONE);
        }

        // All five views route their clicks to this activity's onClick.
        areaSelect.setOnClickListener(this);
        defaultToggle.setOnClickListener(this);
        sexSelect.setOnClickListener(this);
        saveButton.setOnClickListener(this);
        deleteButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // BaseActivity handles the click first, then this dispatches by view id.
        super.onClick(view);
        switch (view.getId()) {
            case R.id.iv_default:
                // Flips only the local state and image; nothing is sent until save.
                isDefault = !isDefault;
                defaultToggle.setImageResource(
                        isDefault ? R.drawable.ic_btn_fingerprint_open : R.drawable.ic_btn_fingerprint_close
                );
                break;

            case R.id.tv_area:
                // In edit mode, relocating replaces a stored address, so the user confirms first;
                // a new address relocates at once.
                if (address != null) {
                    AlertDialogHelper.show(
                            context,
                            "",
                            "确定更换为当前定位地址吗？",
                            "确定",
                            "取消",
                            new ResultCallback() {
                                @Override
                                public void onResult(Object result) {
                                    locateCurrentAddress();
                                }
                            },
                            null
                    );
                } else {
                    locateCurrentAddress();
                }
                break;

                // The chosen string is shown as-is; saving maps 先生 to "1" and anything else to
                // "2".
                case R.id.tv_sex:
                    List<String> list = new ArrayList<>();
                    list.add("先生");
                    list.add("女士");

                    SelectDialog dlg = new SelectDialog(context);
                    dlg.setItems(list, true);
                    dlg.setCallback(new ResultCallback() {
                        @Override
                        public void onResult(Object result) {
                            String data = (String) result;

                            sexSelect.setContent(data);
                        }
                    });
                    dlg.show();
                    break;

            case R.id.btn_save:
                submitAddress();
                break;

            case R.id.btn_delete:
                // The delete request runs only after the user confirms in the dialog.
                AlertDialogHelper.show(
                        context,
                        "",
                        "确定删除该地址？",
                        "确定",
                        "取消",
                        new ResultCallback() {
                            @Override
                            public void onResult(Object result) {
                                deleteAddress();
                            }
                        },
                        null
                );
                break;
        }
    }
}
