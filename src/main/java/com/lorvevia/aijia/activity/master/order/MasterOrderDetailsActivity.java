/*
 * Shows a repair order to the worker: it loads the order by the "order" intent extra, lists the
 * customer's requested items and any added items, and lets the worker set quantities, attach up to
 * four photos, write remarks and submit a completion report. Data moves through the presenter:
 * masterGetOrderDetails fills the shared item lists, rebinds the price adapters, sets the timer
 * and section visibility, and recalculates the total. The quantity dialogs change the same list
 * objects, so the displayed total and the submitted JSON both follow those edits. A bus event
 * carrying this order number reloads the details.
 */
package com.lorvevia.aijia.activity.master.order;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.services.core.LatLonPoint;
import com.lorvevia.aijia.R;
import com.lorvevia.aijia.activity.ShowImageActivity;
import com.lorvevia.aijia.activity.user.my.CommonDetailActivity;
import com.lorvevia.aijia.adapter.master.LvMasterPriceAdapter;
import com.lorvevia.aijia.adapter.master.LvRepairAddUpValueAdapter;
import com.lorvevia.aijia.adapter.master.LvRepairValueAdapter;
import com.lorvevia.aijia.adapter.master.LvUserPriceAdapter;
import com.lorvevia.aijia.adapter.user.AddImageAdapter;
import com.lorvevia.aijia.base.BaseActivity;
import com.lorvevia.aijia.dialog.DialogNumber;
import com.lorvevia.aijia.mvp.presenter.MasterOrderDetailsPresenterImpl;
import com.lorvevia.aijia.mvp.view.MasterOrderDetailsView;
import com.lorvevia.aijia.net.bean.IncreaseDemandBean;
import com.lorvevia.aijia.net.bean.RepairPriceBean;
import com.lorvevia.aijia.net.entity.MasterGetOrderDetailsEntity;
import com.lorvevia.aijia.util.AMap.AMapUtil;
import com.lorvevia.aijia.util.AndroidUtil;
import com.lorvevia.aijia.util.CommonUtils;
import com.lorvevia.aijia.util.DateFormatUtil;
import com.lorvevia.aijia.util.ImgLoaderUtils;
import com.lorvevia.aijia.util.ToastUtils;
import com.lorvevia.aijia.util.UIUtils;
import com.lorvevia.aijia.util.gallery.GlideGalleyLoader;
import com.lorvevia.aijia.util.gallery.config.GalleryConfig;
import com.lorvevia.aijia.util.gallery.config.GalleryPick;
import com.lorvevia.aijia.util.gallery.inter.IHandlerCallBack;
import com.lorvevia.aijia.util.rxbus.RxBus;
import com.lorvevia.aijia.util.view.CircleImageView;
import com.lorvevia.aijia.util.view.MyGridView;
import com.lorvevia.aijia.util.view.MyListView;
import com.lorvevia.aijia.util.view.PositiveTimerView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

/**
 * Describe:订单详情
 */
public class MasterOrderDetailsActivity extends BaseActivity<MasterOrderDetailsPresenterImpl, MasterOrderDetailsView> implements MasterOrderDetailsView {

    LinearLayout layoutDetails;
    MyListView lvRepairValue;
    MyListView lvRepairAddUp;
    TextView tvAddress;
    CircleImageView ivImage;
    TextView tvName;
    ImageView ivHonor;
    TextView tvId;
    TextView tvTime;
    EditText etRemarks;
    MyGridView gvImage;
    MyListView lvPrice;
    MyListView lvAddPrice;
    LinearLayout layoutAddUp;
    TextView tvAllMoney;
    LinearLayout layoutButton;
    LinearLayout layoutFinish;
    TextView tvWait;
    PositiveTimerView tvPositiveTime;
    /**
     * Order number from the intent, never null after formatNull; an empty value skips the initial
     * load.
     */
    String order = "";
    /**
     * Comes from the intent and is cleared after the first detail load, so later reloads take the
     * timer from the server start time.
     */
    boolean isFirstIn;
    /**
     * Requested items parsed from the order's demand JSON; the user price adapter shows this same
     * list object and quantity edits change it in place.
     */
    List<RepairPriceBean> mRepairValueList = new ArrayList<>();
    /**
     * Holds the first item parsed from each increase entry's demand, in increase order; the
     * tv_finish handler pairs index i here with index i of mRepairAddUpValueList.
     */
    List<RepairPriceBean> mRepairAddValueList = new ArrayList<>();
    /**
     * Raw increase entries from the server, whose ids are sent back with the report.
     */
    List<MasterGetOrderDetailsEntity.IncreaseBean> mRepairAddUpValueList = new ArrayList<>();
    LvRepairValueAdapter mRepairValueAdapter;
    LvRepairAddUpValueAdapter mRepairAddUpValueAdapter;
    LvUserPriceAdapter mUserPriceAdapter;
    LvMasterPriceAdapter mMasterPriceAdapter;

    AddImageAdapter mAddAdapter;
    private GalleryConfig galleryConfig;
    private IHandlerCallBack iHandlerCallBack;
    /**
     * Selected photo paths, shared as the gallery's preselected list, the grid adapter's data and
     * the report's image argument.
     */
    private ArrayList<String> receivePicture = new ArrayList<>();
    String phone = "";
    double longitude_user = 0;
    double latitude_user = 0;
    String address_user = "";
    /**
     * Set once the positive timer is started, so a later reload of the details does not restart
     * it.
     */
    boolean isStart;
    /**
     * The order's service price, shown as the total when no item has a quantity.
     */
    double order_service_price = 0;

    /**
     * Order status from the server; 3 shows the live timer and action buttons, any other value
     * shows the elapsed repair time; also passed to both price adapters.
     */
    int order_status = 3;

    @Override
    protected int getContentView() {
        return R.layout.activity_master_order_details;
    }

    @Override
    protected boolean isSetStatusColor() {
        return true;
    }


    @Override
    protected MasterOrderDetailsPresenterImpl initPresenter() {
        return new MasterOrderDetailsPresenterImpl(mActivity);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_service_explain, menu);
        return true;
    }

    /**
     * Any menu item opens the common detail page with type "5"; the item is not checked.
     */
    @Override
    public boolean onMenuItemClick(MenuItem item) {
        startActivity(new Intent(mActivity, CommonDetailActivity.class).putExtra("type", "5"));
        return true;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setToolbarInMenu();
        setOnMenuItemClickListener(this);
        setNavigationIconClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        setTitle("订单");
        layoutDetails = (LinearLayout) $(R.id.layout_details);
        lvRepairValue = (MyListView) $(R.id.lv_repair_value);
        lvRepairAddUp = (MyListView) $(R.id.lv_repair_add_up);
        tvAddress = (TextView) $(R.id.tv_address);
        ivImage = (CircleImageView) $(R.id.iv_image);
        tvName = (TextView) $(R.id.tv_name);
        ivHonor = (ImageView) $(R.id.iv_honor);
        tvId = (TextView) $(R.id.tv_id);
        tvTime = (TextView) $(R.id.tv_time);
        etRemarks = (EditText) $(R.id.et_remarks);
        gvImage = (MyGridView) $(R.id.gv_image);
        lvPrice = (MyListView) $(R.id.lv_price);
        lvAddPrice = (MyListView) $(R.id.lv_add_price);
        layoutAddUp = (LinearLayout) $(R.id.layout_add_up);
        tvAllMoney = (TextView) $(R.id.tv_all_money);
        layoutButton = (LinearLayout) $(R.id.layout_button);
        layoutFinish = (LinearLayout) $(R.id.layout_finish);
        tvWait = (TextView) $(R.id.tv_wait);
        tvPositiveTime = (PositiveTimerView) $(R.id.tv_positive_time);

        // This activity is the click listener for these views; onClick tells them apart by view
        // id.
        $(R.id.iv_more).setOnClickListener(this);
        $(R.id.iv_navigation).setOnClickListener(this);
        $(R.id.iv_call).setOnClickListener(this);
        $(R.id.tv_add_order).setOnClickListener(this);
        $(R.id.tv_finish).setOnClickListener(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

        isFirstIn = getIntent().getBooleanExtra("isFirstIn", false);
        order = CommonUtils.formatNull(getIntent().getStringExtra("order"));
        // Without an order number the title stays plain and no detail request is sent, so the
        // lists stay empty.
        if (!CommonUtils.isNull(order)) {
            setTitle("订单" + order);
            presenter.masterGetOrderDetails(order);
        }
        // Gallery config must exist before the grid's add button can use it, and the adapters must
        // be bound before the detail callback calls notifyDataSetChanged on them.
        initGallery();
        initGvImage();
        initRepairValue();
        getJPush();
    }

    // reload the details when a push for this order arrives
    private void getJPush() {
        // Subscribes to bus events with tag 170 carrying a String; the payload is compared with
        // this order number.
        RxBus.getInstance().tObservable(this, 170, String.class, new Consumer<String>() {
            @Override
            public void accept(String receiver) throws Exception {
                // Drops events that arrive while the activity is closing, so no reload starts
                // then.
                if (isFinishing()) {
                    return;
                }
                if (order.equals(receiver)) {
                    presenter.masterGetOrderDetails(order);
                }
            }
        });
    }

    //计算 配件材料费
    private void calculationMoney() {
        // Each item adds the larger of price times quantity and its start price. For example,
        // price 20 with quantity 3 and start price 50 adds 60, and the same item with quantity 1
        // adds 50, so the two together total 110 with a quantity sum of 4.
        double totalMoney = 0;
        double numberAll = 0;
        for (RepairPriceBean bean : mRepairValueList) {
            double price = CommonUtils.formatDouble(bean.getPrice());
            double number = CommonUtils.formatDouble(bean.getNumber());
            double service_price = CommonUtils.formatDouble(bean.getStart_price());
            double price_money = price * number;
            if (price_money > service_price) {
                totalMoney += price_money;
            } else {
                totalMoney += service_price;
            }

            numberAll += number;
        }
        for (RepairPriceBean bean : mRepairAddValueList) {
            double price = CommonUtils.formatDouble(bean.getPrice());
            double service_price = CommonUtils.formatDouble(bean.getStart_price());
            double number = CommonUtils.formatDouble(bean.getNumber());
            double price_money = price * number;
            if (price_money > service_price) {
                totalMoney += price_money;
            } else {
                totalMoney += service_price;
            }
            numberAll += number;
        }
        // With a quantity sum of zero the item totals are ignored and the order's service price is
        // shown instead; the text is a plain double concatenation, so 110 shows as "110.0".
        if (numberAll > 0) {
            tvAllMoney.setText(totalMoney + "");
        } else {
            tvAllMoney.setText(order_service_price + "");
        }

    }

    /**
     * The adapters hold the list objects themselves, so later clear and addAll calls followed by
     * notifyDataSetChanged refresh the views without rebinding.
     */
    private void initRepairValue() {
        mRepairValueAdapter = new LvRepairValueAdapter(mActivity, mRepairValueList);
        lvRepairValue.setAdapter(mRepairValueAdapter);

        mRepairAddUpValueAdapter = new LvRepairAddUpValueAdapter(mActivity, mRepairAddUpValueList);
        lvRepairAddUp.setAdapter(mRepairAddUpValueAdapter);
    }

    private void initGallery() {

        // Only a successful pick is handled; the other callbacks do nothing.
        iHandlerCallBack = new IHandlerCallBack() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(List<String> photoList) {
                // The picked list replaces the old selection instead of appending to it; then the
                // grid is rebuilt around the same list object.
                receivePicture.clear();
                for (String s : photoList) {
                    receivePicture.add(s);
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


        // Allows up to four images, keeps the current selection as preselected paths, and shows a
        // camera button; crop is off.
        galleryConfig = new GalleryConfig.Builder()
                .imageLoader(new GlideGalleyLoader())
                .iHandlerCallBack(iHandlerCallBack)
                .provider("com.lorvevia.aijia.fileprovider")      // provider (必填)
                .pathList(receivePicture)                         // 记录已选的图片
                .multiSelect(true)                                // 是否多选
                .multiSelect(true, 4)                             // 配置是否多选的同时 配置多选数量
                .maxSize(4)                                       // 配置多选时 的多选数量
                .crop(false)                                       // 快捷开启裁剪功能，仅当单选 或直接开启相机时有效
                .crop(false, 1, 1, 500, 500)
                .isShowCamera(true)                               // 是否现实相机按钮
                .filePath("/aijia/Pictures")          // 图片缓存文件夹 (必填)
                .build();
    }

    private void initGvImage() {
        // A new adapter is built on each call; delete and pick both call this method again instead
        // of notifying the old adapter.
        mAddAdapter = new AddImageAdapter(mActivity, receivePicture, true);
        mAddAdapter.setOnAddImageClickListener(new AddImageAdapter.OnAddImageClickListener() {
            @Override
            public void onAdd(View view, int position) {

                // Refreshes the shared config with the current selection before asking for
                // permissions; the picker opens only from initCameraPermissions when permission is
                // granted.
                galleryConfig.getBuilder()
                        .pathList(receivePicture)                         // 记录已选的图片
                        .multiSelect(true)                                // 是否多选
                        .maxSize(4)
                        .build();


                presenter.initCameraPermissions(mActivity);
            }

            @Override
            public void onItemClick(View view, int position) {
                startActivity(new Intent(mActivity, ShowImageActivity.class)
                        .putExtra("url", receivePicture.get(position))
                        .putExtra("isNoNet", false));
            }

            @Override
            public void onDeleteClick(View view, int position) {
                // The path is removed from the shared list, which also changes what the report
                // sends.
                receivePicture.remove(position);
                initGvImage();
            }
        });
        gvImage.setAdapter(mAddAdapter);
    }

    @Override
    public void initCameraPermissions(boolean pass) {
        // Callback from the presenter's permission request started in the grid's add handler.
        if (pass) {
            GalleryPick.getInstance().setGalleryConfig(galleryConfig).open(mActivity);
        } else {
            ToastUtils.showToastShort("读取手机SD卡或拍照权限被拒绝，无法进行相关操作，请到设置中允许相关的权限");
        }
    }

    @Override
    public void masterGetOrderDetails(MasterGetOrderDetailsEntity entity) {
        MasterGetOrderDetailsEntity.UserBean userInfo = entity.getUser();
        // Missing values turn into 0 or an empty string through CommonUtils, so a blank service
        // price shows as 0.0.
        order_service_price = CommonUtils.formatDouble(entity.getService_price());
        String demand = CommonUtils.formatNull(entity.getDemand());
        // The demand field is a JSON array of items; a null result leaves the requested list empty
        // after the clear below.
        List<RepairPriceBean> repairBeanList = new Gson().fromJson(demand, new TypeToken<List<RepairPriceBean>>() {
        }.getType());
        List<MasterGetOrderDetailsEntity.IncreaseBean> increase = entity.getIncrease();
        CommonUtils.formatNull(entity.getCategory());
        String name = CommonUtils.formatNull(userInfo.getNickname());
        String image = CommonUtils.formatNull(userInfo.getAvatar_img());
        phone = CommonUtils.formatNull(userInfo.getPhone());
        String level_img = CommonUtils.formatNull(userInfo.getLevel_img());
        address_user = CommonUtils.formatNull(entity.getAddress());
        longitude_user = CommonUtils.formatDouble(entity.getLongitude());
        latitude_user = CommonUtils.formatDouble(entity.getLatitude());

        mRepairValueList.clear();
        if (!CommonUtils.isNull(repairBeanList)) {
            mRepairValueList.addAll(repairBeanList);
        }
        mRepairValueAdapter.notifyDataSetChanged();


        // The increase lists are rebuilt only when increase entries exist; otherwise the add-up
        // section is hidden and the earlier lists stay as they were.
        if (!CommonUtils.isNull(increase)) {
            mRepairAddUpValueList.clear();
            mRepairAddUpValueList.addAll(increase);
            mRepairAddValueList.clear();
            for (MasterGetOrderDetailsEntity.IncreaseBean bean : mRepairAddUpValueList) {
                String increase_demand = CommonUtils.formatNull(bean.getDemand());
                if (!CommonUtils.isNull(demand)) {
                    List<RepairPriceBean> beanList = new Gson().fromJson(increase_demand, new TypeToken<List<RepairPriceBean>>() {
                    }.getType());
                    if (!CommonUtils.isNull(beanList)) {
                        // Only the first item of each increase entry's demand array is kept.
                        RepairPriceBean bean1 = beanList.get(0);
                        mRepairAddValueList.add(bean1);
                    }
                }

            }
            mRepairAddUpValueAdapter.notifyDataSetChanged();
            lvRepairAddUp.setVisibility(View.VISIBLE);
            layoutAddUp.setVisibility(View.VISIBLE);
        } else {
            layoutAddUp.setVisibility(View.GONE);
            lvRepairAddUp.setVisibility(View.GONE);
        }
        tvName.setText(name);
        tvId.setText(phone);
        tvAddress.setText(address_user);
        ImgLoaderUtils.displayImage(image, ivImage);
        ImgLoaderUtils.displayImage(level_img, ivHonor);

        // Status must be read before the price adapters are rebuilt below, since they receive it.
        order_status = entity.getStatus();

        // Everything is hidden first, and each branch then shows only its own views, so a reload
        // never leaves views from a previous status on screen.
        tvPositiveTime.setVisibility(View.GONE);
        tvTime.setVisibility(View.GONE);
        tvWait.setVisibility(View.GONE);
        layoutButton.setVisibility(View.GONE);
        layoutFinish.setVisibility(View.GONE);

        // On the first entry the timer starts from 1 instead of from the server start time.
        if (isFirstIn) {
            layoutButton.setVisibility(View.VISIBLE);
            layoutFinish.setVisibility(View.VISIBLE);
            tvPositiveTime.setVisibility(View.VISIBLE);
            tvPositiveTime.startTiming(1L);
            isFirstIn = false;
            isStart = true;
        } else {
            if (order_status == 3) {
                layoutButton.setVisibility(View.VISIBLE);
                layoutFinish.setVisibility(View.VISIBLE);
                tvPositiveTime.setVisibility(View.VISIBLE);
                String start_repair_time = CommonUtils.formatNull(entity.getStart_repair_time());
                // Elapsed time since start_repair_time, read as a long, measured against the
                // current clock and used as the timer's starting value.
                long differ = DateFormatUtil.differTime(Long.parseLong(start_repair_time), System.currentTimeMillis());
                // A push-triggered reload skips this, so the running timer is not restarted.
                if (!isStart) {
                    tvPositiveTime.startTiming(differ);
                    isStart = true;
                }
            } else {
                // For any status other than 3 the duration is shown as a fixed text from end time
                // minus start time.
                tvWait.setVisibility(View.VISIBLE);
                tvTime.setVisibility(View.VISIBLE);

                String time = DateFormatUtil.dealTime(CommonUtils.formatLong(entity.getEnd_repair_time()) - CommonUtils.formatLong(entity.getStart_repair_time()));
                tvTime.setText(time);
            }
        }


        // Both calls rebuild the same two price adapters with the new status; the total is then
        // recalculated from the refreshed lists.
        initAddUpPriceList();
        initRepairPrice();

        calculationMoney();
        initGallery();
        initGvImage();
    }


    @Override
    public void orderReport() {
        // Result code 114 is returned to the caller after the presenter reports a successful
        // completion report.
        setResult(114);
        finish();
    }

    private void initAddUpPriceList() {
        initRepairPrice();
    }

    private void initRepairPrice() {
        // The user adapter edits mRepairValueList and the master adapter edits
        // mRepairAddValueList; each quantity click opens its own dialog for that list.
        mUserPriceAdapter = new LvUserPriceAdapter(mActivity, mRepairValueList, order_status);
        lvPrice.setAdapter(mUserPriceAdapter);
        mUserPriceAdapter.setOnNumberClickListener(new LvUserPriceAdapter.OnNumberClickListener() {
            @Override
            public void onNumber(int position) {
                showUserNumberDialog(position);
            }
        });

        mMasterPriceAdapter = new LvMasterPriceAdapter(mActivity, mRepairAddValueList, order_status);
        lvAddPrice.setAdapter(mMasterPriceAdapter);
        mMasterPriceAdapter.setOnNumberClickListener(new LvMasterPriceAdapter.OnNumberClickListener() {
            @Override
            public void onNumber(int position) {
                showMasterNumberDialog(position);
            }
        });
    }

    public void showUserNumberDialog(final int position) {
        DialogNumber dialogNumber = new DialogNumber(mActivity);
        dialogNumber.setOnConfirmClickListener(new DialogNumber.OnConfirmClickListener() {
            @Override
            public void onConfirm(double number) {
                // The confirmed quantity is written to the shared item, so the adapter, the total
                // and the later report JSON all see it.
                mRepairValueList.get(position).setNumber(number);
                mUserPriceAdapter.notifyDataSetChanged();

                calculationMoney();
            }
        });
        dialogNumber.show();
    }

    public void showMasterNumberDialog(final int position) {
        DialogNumber dialogNumber = new DialogNumber(mActivity);
        dialogNumber.setOnConfirmClickListener(new DialogNumber.OnConfirmClickListener() {
            @Override
            public void onConfirm(double number) {
                // Same flow as the user dialog, but for added items, whose totals are added to the
                // same sum.
                mRepairAddValueList.get(position).setNumber(number);
                mMasterPriceAdapter.notifyDataSetChanged();

                calculationMoney();
            }
        });
        dialogNumber.show();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_more:
                startActivity(new Intent(mActivity, InvoiceDetailsActivity.class).putExtra("order", order));
                break;
            case R.id.iv_navigation:
                // Navigation starts only if the map app package is installed, using the order's
                // stored latitude and longitude; otherwise a toast asks the user to install it.
                if (AndroidUtil.isInstallByread("com.autonavi.minimap")) {
                    AMapUtil.startNative_Gaode(mActivity, new LatLonPoint(latitude_user, longitude_user), address_user);
                } else {
                    Toast.makeText(getApplicationContext(), "请安装高德地图", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.iv_call:
                // The call is placed only after the presenter's permission check calls back to
                // initCallPermissions with the stored phone number.
                presenter.initCallPermissions(mActivity, phone);
                break;
            case R.id.tv_add_order:
                startActivity(new Intent(mActivity, AddOrderActivity.class).putExtra("order", order));
                break;
            case R.id.tv_finish:
                // The requested items go out as one JSON array with the quantities as edited.
                String demand = new Gson().toJson(mRepairValueList);

                // Each added item is wrapped back into a one-element demand array and paired with
                // the id of the increase entry at the same index, matching how
                // masterGetOrderDetails kept one item per entry.
                List<IncreaseDemandBean> increaseBean = new ArrayList<>();
                for (int i = 0; i < mRepairAddValueList.size(); i++) {
                    RepairPriceBean bean = mRepairAddValueList.get(i);
                    List<RepairPriceBean> demandList = new ArrayList<>();
                    demandList.add(bean);

                    IncreaseDemandBean demandBean = new IncreaseDemandBean();

                    String demand_increase = new Gson().toJson(demandList);
                    String id = CommonUtils.formatNull(mRepairAddUpValueList.get(i).getId());

                    demandBean.setDemand(demand_increase);
                    demandBean.setId(id);
                    increaseBean.add(demandBean);
                }
                String demand_increase = new Gson().toJson(increaseBean);
                // The total sent is the text currently shown in tvAllMoney, so it reflects the
                // latest calculationMoney run.
                presenter.orderReport(order, receivePicture, UIUtils.getStrEditView(etRemarks), demand_increase, demand, UIUtils.getStrTextView(tvAllMoney));
                break;
        }
    }

    @Override
    public void initCallPermissions(boolean isPermission, String phone) {
        // A denied permission shows a toast and places no call.
        if (isPermission) {
            presenter.callPhone(mActivity, phone);
        } else {
            ToastUtils.showToastShort(R.string.call_permission_no);
        }
    }

    @Override
    protected void onDestroy() {
        // Stops the timer before the activity is torn down; the view may be null if initView did
        // not run.
        if (tvPositiveTime != null) {
            tvPositiveTime.shopTiming();
        }
        super.onDestroy();
    }
}
