/*
 * Collects a request to move an order's service time. The user toggles reasons in a grid, may add
 * a description and up to four photos, and picks a date plus start and end times in three dialogs.
 * initData reads the order id, asks the presenter for the reason list (delivered to
 * adjustmentReason), and builds the gallery config, image grid, reason grid and pickers. The date
 * picker stores the day's start in millis and each time picker stores millis past its own day's
 * start, so confirm adds them and converts the sum to seconds. Adding photos goes through a
 * presenter permission check whose answer, initCameraPermissions, opens the gallery.
 * submitadjustmentReason closes the screen.
 */
package com.lorvevia.aijia.activity.user.order;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.lorvevia.aijia.R;
import com.lorvevia.aijia.activity.ShowImageActivity;
import com.lorvevia.aijia.adapter.user.AddImageAdapter;
import com.lorvevia.aijia.adapter.user.GvReasonAdapter;
import com.lorvevia.aijia.base.BaseActivity;
import com.lorvevia.aijia.mvp.presenter.AdjustmentApplyPresenterImpl;
import com.lorvevia.aijia.mvp.view.AdjustmentApplyView;
import com.lorvevia.aijia.net.bean.CancelReasonBean;
import com.lorvevia.aijia.util.CommonUtils;
import com.lorvevia.aijia.util.DateFormatUtil;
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

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class AdjustmentApplyActivity extends BaseActivity<AdjustmentApplyPresenterImpl, AdjustmentApplyView> implements AdjustmentApplyView {

    MyGridView gvReason,gvPicture;
    AddImageAdapter mAddAdapter;
    GvReasonAdapter mReasonAdapter;
    TextView tvDate,tvTimeStart,tvTimeEnd;
    EditText etDescribe;

    private GalleryConfig galleryConfig;
    private IHandlerCallBack iHandlerCallBack;

    String order = "";

    /**
     * -1 means not yet chosen, and confirm rejects any negative value. startHour and endHour hold
     * millis from their day's start, and selectDateLong holds the chosen day's start in millis.
     */
    long startHour  = -1;
    long selectDateLong = -1;
    long endHour = -1;

    @Override
    protected int getContentView() {
        return R.layout.activity_adjustment_apply;
    }

    @Override
    protected boolean isSetStatusColor() {
        return true;
    }

    @Override
    protected AdjustmentApplyPresenterImpl initPresenter() {
        return new AdjustmentApplyPresenterImpl(mActivity);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setTitle("时间调整申请");

        gvReason = $(R.id.gv_reason);
        etDescribe = $(R.id.et_describe);
        gvPicture = $(R.id.gv_picture);
        tvDate = $(R.id.tv_date);
        tvTimeStart = $(R.id.tv_time_start);
        tvTimeEnd = $(R.id.tv_time_end);

        tvDate.setOnClickListener(this);
        tvTimeStart.setOnClickListener(this);
        tvTimeEnd.setOnClickListener(this);
        $(R.id.btn_confirm).setOnClickListener(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        order = CommonUtils.formatNull(getIntent().getStringExtra("order"));

        // Reasons arrive later through adjustmentReason, which refills mReasonList in place.
        presenter.adjustmentReason();
        // Builds galleryConfig, which onAdd updates and initCameraPermissions opens.
        initGallery();
        initGvImage();
        initReasonGv();
        initDatePicker();
        initStartTimePicker();
        initEndDatePicker();
    }

    DatePickDialog datePick;
    void initDatePicker(){
        datePick = new DatePickDialog(this);
        //设置上下年分限制
        datePick.setYearEarliestAndLast(100,1);
        datePick.setTitle("选择年月日");
        datePick.setType(DateType.TYPE_YMD);
        datePick.setMessageFormat("yyyy-MM-dd");
        datePick.setOnChangeLisener(null);
        datePick.setOnSureLisener(new OnSureLisener() {
            @Override
            public void onSure(Date date) {
                tvDate.setText(new SimpleDateFormat("yyyy-MM-dd").format(date));
                // Keeps the chosen day's start time in millis as returned by getDayStartTime, so
                // confirm can add the time offsets to it.
                selectDateLong = DateFormatUtil.getDayStartTime(date);
            }

        });
    }

    DatePickDialog startTimePick;
    void initStartTimePicker(){
        startTimePick = new DatePickDialog(this);
        //设置上下年分限制
        startTimePick.setYearEarliestAndLast(100,1);
        startTimePick.setTitle("选择时间");
        startTimePick.setType(DateType.TYPE_HM);
        startTimePick.setMessageFormat("HH:mm");
        startTimePick.setOnChangeLisener(null);
        startTimePick.setOnSureLisener(new OnSureLisener() {
            @Override
            public void onSure(Date date) {
                // Keeps only the time of day as millis past that day's start, so the picker's date
                // part is dropped. Example: 09:30 gives 34,200,000.
                startHour = date.getTime()-DateFormatUtil.getDayStartTime(date);
                tvTimeStart.setText(new SimpleDateFormat("HH:mm").format(date));
            }
        });
    }

    DatePickDialog endTimePick;
    void initEndDatePicker(){
        endTimePick = new DatePickDialog(this);
        //设置上下年分限制
        endTimePick.setYearEarliestAndLast(100,1);
        endTimePick.setTitle("选择时间");
        endTimePick.setType(DateType.TYPE_HM);
        endTimePick.setMessageFormat("HH:mm");
        endTimePick.setOnChangeLisener(null);
        endTimePick.setOnSureLisener(new OnSureLisener() {
            @Override
            public void onSure(Date date) {
                // Same offset rule as the start picker, so endHour and startHour can be compared
                // and added to selectDateLong directly.
                endHour = date.getTime()-DateFormatUtil.getDayStartTime(date);
                tvTimeEnd.setText(new SimpleDateFormat("HH:mm").format(date));
            }
        });
    }

    /**
     * CancelReasonBean rows handed to mReasonAdapter; a bean with status 1 counts as selected when
     * confirm builds the reason string.
     */
    List mReasonList = new ArrayList<CancelReasonBean>();
    private void initReasonGv(){
        mReasonAdapter = new GvReasonAdapter(mActivity,mReasonList);
        gvReason.setAdapter(mReasonAdapter);
        gvReason.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Flips only the tapped row, 1 to 0 and any other value to 1, so several reasons
                // can be selected at once.
                for (int i=0;i<mReasonList.size();i++){
                    CancelReasonBean e = (CancelReasonBean) mReasonList.get(i);
                    int status = e.getStatus();
                    if(i ==position){
                        e.setStatus(status==1?0:1);
                    }
                }
                mReasonAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Selected photo paths; given to the gallery config as pathList and to each AddImageAdapter
     * that initGvImage builds.
     */
    private ArrayList<String> receivePicture = new ArrayList<>();
    private void initGallery() {
        iHandlerCallBack = new IHandlerCallBack() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(List<String> photoList) {
                // Replaces the previous selection with the gallery's result, then rebuilds the
                // grid adapter instead of only notifying it.
                receivePicture.clear();
                for (String url : photoList) {
                    receivePicture.add(url);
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

        galleryConfig = new GalleryConfig.Builder()
                .imageLoader(new GlideGalleyLoader())    // ImageLoader 加载框架
                .iHandlerCallBack(iHandlerCallBack)             // 监听接口
                .provider("com.lorvevia.aijia.fileprovider")          // provider
                .pathList(receivePicture)             // 记录已选的图片
                .multiSelect(true)    // 是否多选
                .multiSelect(true, 4) // 配置是否多选的同时 配置多选数量
                .maxSize(4)    // 配置多选时 的多选数量
                .crop(false)             // 是否开启裁剪功能
                .crop(false, 1, 1, 500, 500)   // 配置裁剪功能的参数，裁剪比例 1:1
                .isShowCamera(true)                 // 是否显示相机
                .filePath("/aijia/Pictures")          // 图片存放路径
                .build();
    }

    private void initGvImage(){
        // A new adapter is created on every call, including after each gallery result and each
        // delete, and set on gvPicture at the end.
        mAddAdapter = new AddImageAdapter(mActivity,receivePicture,true);
        mAddAdapter.setOnAddImageClickListener(new AddImageAdapter.OnAddImageClickListener() {
            @Override
            public void onAdd(View v, int position) {
                // Re-applies the current path list and the limit of 4 before the permission check,
                // so the gallery opened later gets the current selection.
                galleryConfig.getBuilder()
                        .pathList(receivePicture)           // 记录已选的图片
                        .multiSelect(true)                  // 是否多选
                        .maxSize(4)                         // 配置多选时 的多选数量
                        .build();
                // The gallery is not opened here; the presenter reports back through
                // initCameraPermissions.
                presenter.initCameraPermissions(mActivity);
            }

            @Override
            public void onItemClick(View v, int position) {
                startActivity(new Intent(mActivity, ShowImageActivity.class).putExtra("url",receivePicture.get(position)).putExtra("isNoNet",false));
            }

            @Override
            public void onDeleteClick(View v, int position) {
                // Removes by grid position, which relies on the adapter showing receivePicture in
                // its own order.
                receivePicture.remove(position);
                initGvImage();
            }
        });
        gvPicture.setAdapter(mAddAdapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_date:
                if (datePick != null) {
                    datePick.show();
                }
                break;
            case R.id.tv_time_start:
                if (startTimePick != null) {
                    startTimePick.show();
                }
                break;
            case R.id.tv_time_end:
                if (endTimePick != null) {
                    endTimePick.show();
                }
                break;
            case R.id.btn_confirm:
                // Checks run in order: date, start, end, then end not before start. The first
                // failure shows its toast and stops the submit.
                if(selectDateLong<0){
                    ToastUtils.showToastShort(R.string.please_choice_date);
                    return;
                }
                if(startHour<0){
                    ToastUtils.showToastShort(R.string.please_choice_start);
                    return;
                }
                if(endHour<0){
                    ToastUtils.showToastShort(R.string.please_choice_end);
                    return;
                }
                // Equal start and end pass; only an end strictly earlier than the start is
                // rejected, since both are offsets within one day.
                if(endHour<startHour){
                    ToastUtils.showToastShort(R.string.start_no_low_end);
                    return;
                }
                // Unix seconds for the day plus each offset. Example: a day start of 86,400,000 ms
                // plus 34,200,000 ms gives "120600".
                String service_date_start = ""+(selectDateLong+startHour)/1000;
                String service_date_end = ""+(selectDateLong+endHour)/1000;
                String reason = "";
                // Joins the names of reasons with status 1 with commas, in list order: selecting A
                // and C gives "A,C", and with none selected reason stays "".
                for (int i=0;i<mReasonList.size();i++){
                    CancelReasonBean e = (CancelReasonBean) mReasonList.get(i);
                    String name = CommonUtils.formatNull(e.getName());
                    int status = e.getStatus();
                    if(status==1){
                        if(CommonUtils.isNull(reason)){
                            reason = name;
                        }else{
                            reason = reason+","+name;
                        }
                    }
                }
                presenter.submitadjustmentReason(order,reason,receivePicture,UIUtils.getStrEditView(etDescribe),service_date_start,service_date_end);
                break;
        }
    }

    @Override
    public void initCameraPermissions(boolean isPassed) {
        // On denial the gallery stays closed and only a toast is shown.
        if (isPassed) {
            GalleryPick.getInstance().setGalleryConfig(galleryConfig).open(mActivity);
        } else {
            ToastUtils.showToastShort("读取手机SD卡或拍照权限被拒绝，无法进行相关操作，请到设置中允许相关的权限");
        }
    }

    @Override
    public void submitadjustmentReason() {
        finish();
    }

    @Override
    public void adjustmentReason(List<CancelReasonBean> dataList) {
        // Refills the list in place instead of assigning a new one, because mReasonAdapter was
        // built with this list object.
        mReasonList.clear();
        mReasonList.addAll(dataList);
        mReasonAdapter.notifyDataSetChanged();
    }
}
