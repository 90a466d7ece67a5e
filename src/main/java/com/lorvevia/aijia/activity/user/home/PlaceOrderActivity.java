/*
 * Drives a repair-order form. It seeds the repair list and the contact and address fields from the
 * launching intent, or from saved preferences plus a location lookup. The user picks real-time or
 * appointment mode, a date and a time range, up to several photos and the insurance consent, and
 * confirm validates all of it before passing it to the presenter. Most calls to the presenter
 * answer through the PlaceOrderView callbacks lower down, such as permission results, location,
 * service price and the created order. The fields below are shared state that the click handler
 * reads, so the pickers, gallery and result handlers must fill them first.
 */
package com.lorvevia.aijia.activity.user.home;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import androidx.core.content.ContextCompat;
import android.text.method.KeyListener;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorvevia.aijia.R;
import com.lorvevia.aijia.activity.ShowImageActivity;
import com.lorvevia.aijia.activity.login.LoginDefaultActivity;
import com.lorvevia.aijia.activity.user.MainUserActivity;
import com.lorvevia.aijia.activity.user.my.CommonDetailActivity;
import com.lorvevia.aijia.activity.user.my.MyAddressActivity;
import com.lorvevia.aijia.activity.user.order.RepairContentActivity;
import com.lorvevia.aijia.activity.user.order.WaitReceiptActivity;
import com.lorvevia.aijia.adapter.user.AddImageAdapter;
import com.lorvevia.aijia.adapter.user.LvRepairOrderAdapter;
import com.lorvevia.aijia.base.BaseActivity;
import com.lorvevia.aijia.dialog.DialogYesOrNoUtil;
import com.lorvevia.aijia.dialog.PopWindowLocation;
import com.lorvevia.aijia.mvp.presenter.PlaceOrderPresenterImpl;
import com.lorvevia.aijia.mvp.view.PlaceOrderView;
import com.lorvevia.aijia.net.bean.RepairPriceBean;
import com.lorvevia.aijia.net.entity.AddressListEntity;
import com.lorvevia.aijia.receiver.Logger;
import com.lorvevia.aijia.util.AMap.MapEngineForMasterMap;
import com.lorvevia.aijia.util.CommonUtils;
import com.lorvevia.aijia.util.DateFormatUtil;
import com.lorvevia.aijia.util.SPUtil;
import com.lorvevia.aijia.util.ToastUtils;
import com.lorvevia.aijia.util.UIUtils;
import com.lorvevia.aijia.util.dateAndTime.DatePickDialog;
import com.lorvevia.aijia.util.dateAndTime.OnSureLisener;
import com.lorvevia.aijia.util.dateAndTime.bean.DateType;
import com.lorvevia.aijia.util.gallery.GlideGalleyLoader;
import com.lorvevia.aijia.util.gallery.config.GalleryConfig;
import com.lorvevia.aijia.util.gallery.config.GalleryPick;
import com.lorvevia.aijia.util.gallery.inter.IHandlerCallBack;
import com.lorvevia.aijia.util.view.MyGridView;
import com.lorvevia.aijia.util.view.MyListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class PlaceOrderActivity extends BaseActivity<PlaceOrderPresenterImpl, PlaceOrderView> implements PlaceOrderView {
    private static final String TAG = "PlaceOrderActivity";
    TextView tvLocation;
    TextView tvReal;
    TextView tvAppointment;
    TextView tvDate;
    TextView tvTimeStart;
    TextView tvTimeEnd;
    TextView tvCurrentTime;
    MyListView lvRepair;
    EditText etContact;
    EditText etPhone;
    TextView tvAddress;
    EditText etValue;
    MyGridView gvPicture;
    TextView tvInsuranceClauses;
    ImageView ivIsChoice;
    TextView tvAllMoney;
    TextView tvServiceMoney;
    LinearLayout layoutAppoint;
    /**
     * Built once in initData; onClick null-checks each dialog before showing it, so a tap can
     * never reach a dialog that was not built.
     */
    DatePickDialog datePick;
    DatePickDialog startTimePick;
    DatePickDialog endTimePick;

    private GalleryConfig galleryConfig;
    private IHandlerCallBack iHandlerCallBack;//回调
    AddImageAdapter mAddAdapter;
    LvRepairOrderAdapter mLvRepairAdapter;
    /**
     * Filled in place by the gallery callback and shrunk by the delete handler; each change is
     * followed by initGvImage, so the grid is rebuilt from this list.
     */
    private ArrayList<String> receivePicture = new ArrayList<>();//保存选择或拍照后Image
    /**
     * Holds the chosen repair items: seeded from the intent, appended by the request-101 result,
     * removed by the list adapter's delete. It is summed into tvAllMoney and sent with the order.
     */
    List<RepairPriceBean> mRepairList = new ArrayList<>();

    AddressListEntity entity;

    String repair_id = "";
    String repair_name = "";
    String repair_price = "";
    String repair_unit = "";
    String repair_start_price = "";
    String repair_ps = "";
    /**
     * Quantity for the repair item passed in the intent; it defaults to 0 when the extra is
     * absent.
     */
    double number = 0;
    int work_type = -1;
    /**
     * The three time fields use -1 as "not chosen", which the appointment checks in onClick test
     * with < 0. startHour and endHour are millisecond offsets from the day start that
     * selectDateLong stores.
     */
    long startHour = -1;
    long selectDateLong = -1;
    long endHour = -1;
    /**
     * initData calls setSelectType(1), so after setup this is always 1 or 2 when confirm runs.
     */
    int is_appointment = 0;//0没选择　1实时维修　2预约维修
    String service_date = "";
    /**
     * Starts as "0", which is not empty, so the branch without an address id in onClick is only
     * taken when a saved or chosen id formats to empty.
     */
    String address_id = "0";
    /**
     * Only written by the location callback and by the address-choice result; initData fills a
     * local of the same name instead.
     */
    String address = "";
    /**
     * Province, city and area joined with no separator; tapping tv_location opens the popup only
     * while this is non-empty.
     */
    String pca_address = "";
    @Override
    protected int getContentView() {
        return R.layout.activity_place_order;
    }

    @Override
    protected boolean isSetStatusColor() {
        return false;
    }

    @Override
    protected PlaceOrderPresenterImpl initPresenter() {
        // The presenter gets this activity and reports back through the PlaceOrderView methods
        // implemented below.
        return new PlaceOrderPresenterImpl(mActivity);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        tvLocation = (TextView) $(R.id.tv_location);
        tvReal = (TextView) $(R.id.tv_real);
        tvAppointment = (TextView) $(R.id.tv_appointment);
        tvDate = (TextView) $(R.id.tv_date);
        tvTimeStart = (TextView) $(R.id.tv_time_start);
        tvTimeEnd = (TextView) $(R.id.tv_time_end);
        tvCurrentTime = (TextView) $(R.id.tv_current_time);
        lvRepair = (MyListView) $(R.id.lv_repair);
        etContact = (EditText) $(R.id.et_contact);
        etPhone = (EditText) $(R.id.et_phone);
        tvAddress = (TextView) $(R.id.tv_address);
        etValue = (EditText) $(R.id.et_value);
        gvPicture = (MyGridView) $(R.id.gv_picture);
        tvInsuranceClauses = (TextView) $(R.id.tv_insurance_clauses);
        ivIsChoice = (ImageView) $(R.id.iv_is_choice);
        tvAllMoney = (TextView) $(R.id.tv_all_money);
        tvServiceMoney = (TextView) $(R.id.tv_service_money);
        layoutAppoint = (LinearLayout) $(R.id.layout_appoint);

        tvLocation.setOnClickListener(this);
        tvReal.setOnClickListener(this);
        tvAppointment.setOnClickListener(this);
        tvDate.setOnClickListener(this);
        tvTimeStart.setOnClickListener(this);
        tvTimeEnd.setOnClickListener(this);
        // Each field's original KeyListener is stashed in its tag and then removed, which makes
        // the field read-only; the request-8888 result puts the listener back from the tag.
        etContact.setTag(etContact.getKeyListener());
        etContact.setKeyListener(null);
        etPhone.setTag(etPhone.getKeyListener());
        etPhone.setKeyListener(null);
        tvAddress.setOnClickListener(this);
        // The address row ignores taps until the user returns from the login screen (request
        // 8888), where it is made clickable.
        tvAddress.setClickable(false);
        tvInsuranceClauses.setOnClickListener(this);
        ivIsChoice.setOnClickListener(this);
        $(R.id.tv_add).setOnClickListener(this);
        $(R.id.tv_confirm).setOnClickListener(this);
        $(R.id.iv_back).setOnClickListener(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        entity = (AddressListEntity) getIntent().getSerializableExtra("entity");
        // A missing work_type extra yields -1 before formatting.
        work_type = CommonUtils.formatInt(getIntent().getIntExtra("work_type", -1));
        repair_id = CommonUtils.formatNull(getIntent().getStringExtra("repair_id"));//项目类别ID
        repair_name = CommonUtils.formatNull(getIntent().getStringExtra("repair_name"));//项目类别名字
        repair_price = CommonUtils.formatNull(getIntent().getStringExtra("repair_price"));//项目类别标准价格
        repair_unit = CommonUtils.formatNull(getIntent().getStringExtra("repair_unit"));//项目类别单位
        repair_start_price = CommonUtils.formatNull(getIntent().getStringExtra("repair_start_price"));//项目类别起步价
        repair_ps = CommonUtils.formatNull(getIntent().getStringExtra("repair_ps"));//项目类别说明
        number = CommonUtils.formatDouble(getIntent().getDoubleExtra("number", 0));

        // Only when the intent carried a repair item does it seed the list and prefill contact and
        // address; otherwise those fields stay empty and address_id keeps "0".
        if (!CommonUtils.isNull(repair_id)) {
            mRepairList.add(new RepairPriceBean(repair_id, repair_name, repair_price,
                    repair_start_price, repair_unit, number, repair_ps));

            String nick_name;
            String phone_user;
            // This local shadows the address field, so the assignments below only reach tvAddress
            // and leave the field unchanged.
            String address;

            // An address passed from the previous screen wins. Its area is shown in the location
            // label, and its province, city and area build pca_address.
            if (!CommonUtils.isNull(entity)) {
                address_id = CommonUtils.formatNull(entity.getId());
                nick_name = CommonUtils.formatNull(entity.getName());
                phone_user = CommonUtils.formatNull(entity.getPhone());
                address = CommonUtils.formatNull(entity.getAddress());
                pca_address = CommonUtils.formatNull(entity.getProvince() + entity.getCity() + entity.getArea());

                tvLocation.setText(entity.getArea());

            } else {
                // Without an address, location permission is requested (answered in
                // initLocationPermissions), and contact details come from preferences saved under
                // the address_* keys.
                presenter.initLocationPermissions(mActivity);

                address_id = CommonUtils.formatNull(SPUtil.get("address_id", ""));
                nick_name = CommonUtils.formatNull(SPUtil.get("address_nickname", ""));
                phone_user = CommonUtils.formatNull(SPUtil.get("address_phone", ""));
                address = CommonUtils.formatNull(SPUtil.get("address", ""));
            }

            etContact.setText(nick_name);
            etPhone.setText(phone_user);
            tvAddress.setText(address);
        }

        // initGallery runs before initGvImage so galleryConfig exists by the time the grid's add
        // button can be tapped.
        initGallery();
        initGvImage();
        initDatePicker();
        initStartTimePicker();
        initEndDatePicker();
        // Real-time repair is the default mode, which hides the appointment row and shows the
        // current time.
        setSelectType(1);
        initRepairLv();
        // Insurance consent starts checked; setIsCheck toggles the selection state and the icon
        // together.
        ivIsChoice.setSelected(true);
        ivIsChoice.setImageResource(R.mipmap.quan_xz);

        // Fetches the service fee asynchronously; it arrives in setServicePrice.
        presenter.getServicePrice();

    }

    void initDatePicker() {
        datePick = new DatePickDialog(this);
        //设置上下年分限制
        datePick.setYearEarliestAndLast(100, 1);
        //设置标题
        datePick.setTitle("选择年月日");
        //设置类型
        datePick.setType(DateType.TYPE_YMD);
        //设置消息体的显示格式，日期格式
        datePick.setMessageFormat("yyyy-MM-dd");
        //设置选择回调
        datePick.setOnChangeLisener(null);
        //设置点击确定按钮回调
        datePick.setOnSureLisener(new OnSureLisener() {
            @Override
            public void onSure(Date date) {
                tvDate.setText(new SimpleDateFormat("yyyy-MM-dd").format(date));
                // Stores the millisecond base for the chosen day; confirm adds startHour and
                // endHour to it, so both must be measured from the same
                // DateFormatUtil.getDayStartTime base.
                selectDateLong = DateFormatUtil.getDayStartTime(date);
            }
        });
    }

    void initStartTimePicker() {
        startTimePick = new DatePickDialog(this);
        //设置上下年分限制
        startTimePick.setYearEarliestAndLast(100, 1);
        //设置标题
        startTimePick.setTitle("选择时间");
        //设置类型
        startTimePick.setType(DateType.TYPE_HM);
        //设置消息体的显示格式，日期格式
        startTimePick.setMessageFormat("HH:mm");
        //设置选择回调
        startTimePick.setOnChangeLisener(null);
        //设置点击确定按钮回调
        startTimePick.setOnSureLisener(new OnSureLisener() {
            @Override
            public void onSure(Date date) {
                // Keeps only the time of day: the picked instant minus its day start. If that
                // start is midnight, 09:30 gives 34,200,000 ms.
                long startHourLong = date.getTime() - DateFormatUtil.getDayStartTime(date);
                startHour = startHourLong;
                tvTimeStart.setText(new SimpleDateFormat("HH:mm").format(date));
            }
        });
    }

    void initEndDatePicker() {
        endTimePick = new DatePickDialog(this);
        //设置上下年分限制
        endTimePick.setYearEarliestAndLast(100, 1);
        //设置标题
        endTimePick.setTitle("选择时间");
        //设置类型
        endTimePick.setType(DateType.TYPE_HM);
        //设置消息体的显示格式，日期格式
        endTimePick.setMessageFormat("HH:mm");
        //设置选择回调
        endTimePick.setOnChangeLisener(null);
        //设置点击确定按钮回调
        endTimePick.setOnSureLisener(new OnSureLisener() {
            @Override
            public void onSure(Date date) {
                // Same offset rule as the start picker. Confirm rejects an end offset smaller than
                // the start offset, while equal offsets pass.
                long endHourLong = date.getTime() - DateFormatUtil.getDayStartTime(date);
                endHour = endHourLong;
                tvTimeEnd.setText(new SimpleDateFormat("HH:mm").format(date));
            }
        });
    }

    private void initGallery() {
        // Only onSuccess acts; start, cancel, finish and error are ignored.
        iHandlerCallBack = new IHandlerCallBack() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(List<String> photoList) {
                // The list is cleared and refilled rather than replaced, so every holder of this
                // list object sees the new selection.
                receivePicture.clear();

                for (String path : photoList) {
                    receivePicture.add(path);
                }
                initGvImage();
            }

            @Override
            public void onCancel() {
            }

            @Override
            public void onFinish() {
            }

            @Override
            public void onError() {
            }
        };

        // Base gallery settings: multi-select with a limit of 9, no cropping, camera shown, and
        // files under the given path. onAdd rebuilds this builder with maxSize(4) before each
        // opening.
        galleryConfig = new GalleryConfig.Builder()
                .imageLoader(new GlideGalleyLoader())
                .iHandlerCallBack(iHandlerCallBack)
                .provider("com.lorvevia.aijia.fileprovider")
                .pathList(receivePicture)
                .multiSelect(true)
                .multiSelect(true, 9)
                .maxSize(9)
                .crop(false)
                .crop(false, 1, 1, 500, 500)
                .isShowCamera(true)
                .filePath("/aijia/Pictures")
                .build();
    }

    private void initGvImage() {
        // A new adapter is built on every call, which is how additions and deletions reach the
        // grid.
        mAddAdapter = new AddImageAdapter(mActivity, receivePicture, true);
        mAddAdapter.setOnAddImageClickListener(new AddImageAdapter.OnAddImageClickListener() {
            @Override
            public void onAdd(View view, int position) {
                // Reapplies the current picture list and limits, then asks for camera and storage
                // permission; the gallery only opens from initCameraPermissions when that is
                // granted.
                galleryConfig.getBuilder()
                        .pathList(receivePicture)
                        .multiSelect(true)
                        .maxSize(4)
                        .build();
                presenter.initCameraPermissions(mActivity);
            }

            @Override
            public void onItemClick(View view, int position) {
                // Opens a full-screen preview of the tapped picture path, with isNoNet set to
                // false.
                startActivity(new Intent(mActivity, ShowImageActivity.class).putExtra("url", receivePicture.get(position)).putExtra("isNoNet", false));
            }

            @Override
            public void onDeleteClick(View view, int position) {
                // Removes by grid position, then rebuilds the adapter from the shortened list.
                receivePicture.remove(position);
                initGvImage();
            }
        });
        gvPicture.setAdapter(mAddAdapter);
    }

    /**
     * 初始化显示维修内容列表
     */
    private void initRepairLv() {
        // Rebuilt on each call; the delete action removes the item, refreshes the list and
        // recomputes the total.
        mLvRepairAdapter = new LvRepairOrderAdapter(mActivity, mRepairList);
        mLvRepairAdapter.setOnActionListener(new LvRepairOrderAdapter.OnActionListener() {
            @Override
            public void onDelete(int position) {
                mRepairList.remove(position);
                mLvRepairAdapter.notifyDataSetChanged();
                calculationMoney();
            }
        });
        lvRepair.setAdapter(mLvRepairAdapter);

        // The total shown always follows from the list as it stands when the adapter is built.
        calculationMoney();
    }

    private void setSelectType(int type) {
        // Both tabs are reset to the unselected look first, then one is highlighted. Any type
        // other than 1 is treated as appointment mode.
        is_appointment = type;
        Drawable select = ContextCompat.getDrawable(mActivity, R.drawable.tv_color_22277b);
        Drawable unSelect = ContextCompat.getDrawable(mActivity, R.drawable.tv_color_white);
        int colorIdSelect = ContextCompat.getColor(mActivity, R.color.white);
        int colorUnSelect = ContextCompat.getColor(mActivity, R.color.color_333333);

        tvReal.setTextColor(colorUnSelect);
        tvAppointment.setTextColor(colorUnSelect);
        tvReal.setBackground(unSelect);
        tvAppointment.setBackground(unSelect);

        if (type == 1) {//实时维修
            tvReal.setBackground(select);
            tvReal.setTextColor(colorIdSelect);
            layoutAppoint.setVisibility(View.GONE);
            // The current time is captured once at the moment of switching and is not refreshed
            // while the screen stays open.
            tvCurrentTime.setText(DateFormatUtil.longToYYYYMMDDHHmm("" + System.currentTimeMillis()));
            tvCurrentTime.setVisibility(View.VISIBLE);
        } else {//预约维修
            tvAppointment.setBackground(select);
            tvAppointment.setTextColor(colorIdSelect);
            layoutAppoint.setVisibility(View.VISIBLE);
            tvCurrentTime.setVisibility(View.GONE);
        }
    }

    private void showLocationPopWindow(TextView tvLocation) {
        PopWindowLocation pop = new PopWindowLocation(mActivity);
        // The popup gets the stored province/city/area string and the label to update.
        pop.setLocation2(pca_address, tvLocation);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_is_choice://是否同意保险条款
                setIsCheck();
                break;
            case R.id.tv_date://选择服务日期
                if (datePick != null) {
                    datePick.show();
                }
                break;
            case R.id.tv_time_start://选择服务开始时间
                if (startTimePick != null) {
                    startTimePick.show();
                }

                break;
            case R.id.tv_time_end://选择服务结束时间
                if (endTimePick != null) {
                    endTimePick.show();
                }
                break;
            case R.id.tv_address:
                startActivityForResult(new Intent(mActivity, MyAddressActivity.class).putExtra("isChoice", true), 105);
                break;
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_location:
                // Opens only when pca_address is known and the main screen's static instance
                // reports a non-tourist user.
                if (!CommonUtils.isNull(pca_address) && !MainUserActivity.mMainUserActivity.isTourist())
                    showLocationPopWindow(tvLocation);//定位popwindow
                break;
            case R.id.tv_real://实时维修
                setSelectType(1);
                break;
            case R.id.tv_appointment://预约维修
                setSelectType(2);
                break;
            case R.id.tv_insurance_clauses://查看维修险保险条款
                startActivity(new Intent(mActivity, CommonDetailActivity.class).putExtra("type", "3"));
                break;
            case R.id.tv_add://添加维修内容
                startActivityForResult(new Intent(mActivity, RepairContentActivity.class), 101);
                break;
            case R.id.tv_confirm://确认下单
                // The user counts as logged in only with a non-empty user_id and an isLogin value
                // of "1"; a missing isLogin reads as "2".
                if (CommonUtils.isEmpty(SPUtil.get("user_id", "")) || !SPUtil.get("isLogin", "2").equals("1")) {
                    goToLogin();
                    return;
                }

                // Appointment checks run in order (date, start, end, then end not before start),
                // and the first failure shows a toast and stops.
                if (is_appointment == 2) {//预约维修
                    if (selectDateLong < 0) {//是否选择了日期
                        ToastUtils.showToastShort(R.string.please_choice_date);
                        return;
                    }
                    if (startHour < 0) {//是否选择了开始时间
                        ToastUtils.showToastShort(R.string.please_choice_start);
                        return;
                    }
                    if (endHour < 0) {//是否选择了结束时间
                        ToastUtils.showToastShort(R.string.please_choice_end);
                        return;
                    }
                    if (endHour < startHour) {//预约维修结束时间早于开始时间
                        ToastUtils.showToastShort(R.string.start_no_low_end);
                        return;
                    }
                }
                // 以秒为单位
                String service_date_start = "" + (selectDateLong + startHour) / 1000;
                String service_date_end = "" + (selectDateLong + endHour) / 1000;
                // In real-time mode the sums may still hold the -1 defaults, so both times are
                // sent as empty strings.
                if (is_appointment==1){
                    service_date_start="";
                    service_date_end="";
                }
                if (CommonUtils.isNull(mRepairList)) {//是否添加了维修内容
                    ToastUtils.showToastShort("请先添加维修内容");
                    return;
                }
                // Because unchecked consent returns here, the insurance argument built below
                // always evaluates to "1" when it is sent.
                if (!ivIsChoice.isSelected()) {//是否勾选保险协议
                    ToastUtils.showToastShort("请先勾选保险协议");
                    return;
                }
                if (CommonUtils.isEmpty(UIUtils.getStrEditView(etContact))) {//是否填写联系人姓名
                    ToastUtils.showToastShort("联系人不能为空");
                    return;
                }
                if (CommonUtils.isEmpty(UIUtils.getStrEditView(etPhone))) {//是否填写联系人电话
                    ToastUtils.showToastShort("联系电话不能为空");
                    return;
                }
                // With no address id, the typed contact name and phone go to the presenter
                // instead; otherwise only the id is sent. Both calls send the displayed total and
                // fee text as strings.
                if (CommonUtils.isEmpty(address_id)) {
                    presenter.releaseOrderWithoutAddrId(UIUtils.getStrEditView(etContact),
                            UIUtils.getStrEditView(etPhone), service_date_start, service_date_end, "" + is_appointment,
                            receivePicture, UIUtils.getStrEditView(etValue), UIUtils.getStrTextView(tvAllMoney),
                            UIUtils.getStrTextView(tvServiceMoney), ivIsChoice.isSelected() ? "1" : "2", mRepairList);
                } else
                    presenter.releaseOrder(service_date_start, service_date_end, "" + is_appointment, address_id,
                            receivePicture, UIUtils.getStrEditView(etValue), UIUtils.getStrTextView(tvAllMoney),
                            UIUtils.getStrTextView(tvServiceMoney), ivIsChoice.isSelected() ? "1" : "2", mRepairList);
        }
    }

    public void goToLogin() {
        // A yes/no dialog: "yes" opens the login screen for request 8888 with type 1 and showPre
        // true, and either button dismisses the dialog.
        DialogYesOrNoUtil util = new DialogYesOrNoUtil(mActivity);
        util.setDialogTitle("提示");
        util.setContentCenterText("使用该功能需要登录,是否去登录？");
        util.setYesText("是", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mActivity, LoginDefaultActivity.class);
                intent.putExtra("type", 1);
                intent.putExtra("showPre", true);
                startActivityForResult(intent, 8888);
                util.dismiss();
            }
        });
        util.setNoText("否", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                util.dismiss();
            }
        });
        util.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Requests 101 and 105 act only when the result code equals the request code; request 8888
        // runs whatever the result code is.
        switch (requestCode) {
            case 101://添加维修内容
                if (resultCode == 101) {
                    // These locals shadow the fields of the same names, so the values read in
                    // initData stay untouched.
                    String repair_id = CommonUtils.formatNull(data.getStringExtra("repair_id"));//项目类别ID
                    String repair_name = CommonUtils.formatNull(data.getStringExtra("repair_name"));//项目类别名字
                    String repair_price = CommonUtils.formatNull(data.getStringExtra("repair_price"));//项目类别标准价格
                    String repair_unit = CommonUtils.formatNull(data.getStringExtra("repair_unit"));//项目类别单位
                    String repair_start_price = CommonUtils.formatNull(data.getStringExtra("repair_start_price"));//项目类别起步价
                    double number = CommonUtils.formatDouble(data.getDoubleExtra("number", 0));//数量/面积/人数
                    String repair_ps = CommonUtils.formatNull(data.getStringExtra("repair_ps"));//项目类别说明

                    // Always appends, even if the same repair id is already in the list.
                    mRepairList.add(new RepairPriceBean(repair_id, repair_name, repair_price,
                            repair_start_price, repair_unit, number, repair_ps));
                    initRepairLv();
                    calculationMoney();
                }
                break;
            case 105://选择地址
                if (resultCode != 105) break;
                // A null entity still reaches the code below: contact and phone are cleared,
                // address_id is kept, and tvAddress shows the previous address field.
                AddressListEntity entity = (AddressListEntity) data.getSerializableExtra("entity");
                Logger.d(TAG, "onActivityResult CHOICE_ADDRESS entity = " + entity);

                String nick_name = "";
                String phone_user = "";

                // Choosing an address makes contact and phone read-only again, even if a login
                // return had restored typing.
                etContact.setKeyListener(null);
                etPhone.setKeyListener(null);

                if (!CommonUtils.isNull(entity)) {
                    address_id = CommonUtils.formatNull(entity.getId());
                    nick_name = CommonUtils.formatNull(entity.getName());
                    phone_user = CommonUtils.formatNull(entity.getPhone());
                    // Unlike initData, this writes the address field itself.
                    address = CommonUtils.formatNull(entity.getAddress());
                    pca_address = CommonUtils.formatNull(entity.getProvince() + entity.getCity() + entity.getArea());

                    tvLocation.setText(entity.getArea());
                }

                etContact.setText(nick_name);
                etPhone.setText(phone_user);
                tvAddress.setText(address);
                break;
            case 8888:
                Logger.d(TAG, "onActivityResult TO_BACK");
                // Restores the listeners stashed in the views' tags in initView and enables
                // choosing an address.
                etContact.setKeyListener((KeyListener) etContact.getTag());
                etPhone.setKeyListener((KeyListener) etPhone.getTag());
                tvAddress.setClickable(true);
                break;
        }
    }

    private void calculationMoney() {
        // Adds only each item's price; number and start price are not used here. For example,
        // prices "50" and "30.5" show "80.5", and an empty list shows "0.0".
        double totalMoney = 0;
        for (RepairPriceBean bean : mRepairList) {
            double price = CommonUtils.formatDouble(bean.getPrice());
            totalMoney += price;
        }
        tvAllMoney.setText(totalMoney + "");
    }

    /**
     * 是否同意保险条款
     */
    private void setIsCheck() {
        // Flips the selection flag and swaps the icon, which confirm checks through isSelected.
        if (ivIsChoice.isSelected()) {
            ivIsChoice.setSelected(false);
            ivIsChoice.setImageResource(R.mipmap.quan_register);
        } else {
            ivIsChoice.setSelected(true);
            ivIsChoice.setImageResource(R.mipmap.quan_xz);
        }
    }

    @Override
    public void initCameraPermissions(boolean pass) {
        // Opens the gallery with the most recently built config when permission is granted;
        // otherwise shows a toast.
        if (pass)
            GalleryPick.getInstance().setGalleryConfig(galleryConfig).open(mActivity);
        else
            ToastUtils.showToastShort("读取手机SD卡或拍照权限被拒绝，无法进行相关操作，请到设置中允许相关的权限");
    }

    @Override
    public void releaseOrder(String order) {
        // Sets result 102 for the caller, opens the waiting-for-acceptance screen with the order
        // string, then closes this form.
        setResult(102);

        Logger.d(TAG, "releaseOrder order = " + order);
        startActivity(new Intent(mActivity, WaitReceiptActivity.class).putExtra("order", order));

        finish();
    }

    @Override
    public void initLocationPermissions(boolean pass) {
        // When granted, asks the presenter for a location, which answers in location.
        if (pass) {
            presenter.location();
        } else
            ToastUtils.showToastShort("定位权限被拒绝，无法进行定位操作，请到设置中允许相关的权限");
    }

    @Override
    public void location(String district, double latitude, double longitude, String address) {
        // Stores the located address in the field and shows the district. pca_address comes from
        // the saved location_pcd preference, not from these arguments.
        this.address = address;
        tvLocation.setText(district);

        pca_address = CommonUtils.formatNull(SPUtil.get("location_pcd", ""));
    }

    @Override
    public void locationError(int code) {
    }

    @Override
    public void setServicePrice(String money) {
        // The displayed fee text is also what confirm sends as the service money.
        tvServiceMoney.setText(money);
    }

    @Override
    protected void onDestroy() {
        // Stops location updates before the base class tears down.
        MapEngineForMasterMap.stopLocation();
        super.onDestroy();
    }
}
