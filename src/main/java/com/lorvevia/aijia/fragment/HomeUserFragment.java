/*
 * Shows the user home screen: a banner, a location bar, a repair-type picker and three horizontal
 * grids of hot repair types, meal offers and surprise activities. The presenter loads data
 * asynchronously and reports back through the HomeUserView callbacks, which copy results into the
 * field lists and rebuild the matching grid or banner. The chosen repair type is stored in the
 * repair_* fields from either the picker result or a hot-grid tap, and goToPlaceOrder sends them
 * on. Address state lives in defaultEntity and the location fields, and gates placing an order.
 * Results from child screens come back through onActivityResult, keyed by request codes 101, 102,
 * 105 and 120.
 */
package com.lorvevia.aijia.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorvevia.aijia.R;
import com.lorvevia.aijia.activity.user.MainUserActivity;
import com.lorvevia.aijia.activity.user.home.PlaceOrderActivity;
import com.lorvevia.aijia.activity.user.my.CommonDetailActivity;
import com.lorvevia.aijia.activity.user.my.MyAddressActivity;
import com.lorvevia.aijia.activity.user.order.PaymentActivity;
import com.lorvevia.aijia.activity.user.order.RepairContentActivity;
import com.lorvevia.aijia.adapter.user.HotRepairAdapter;
import com.lorvevia.aijia.adapter.user.MealHomeAdapter;
import com.lorvevia.aijia.adapter.user.SurprisedAdapter;
import com.lorvevia.aijia.base.BaseFragment;
import com.lorvevia.aijia.dialog.DialogContent;
import com.lorvevia.aijia.dialog.PopWindowLocation;
import com.lorvevia.aijia.mvp.presenter.HomeUserPresenterImpl;
import com.lorvevia.aijia.mvp.view.HomeUserView;
import com.lorvevia.aijia.net.entity.ActivitySurpriseEntity;
import com.lorvevia.aijia.net.entity.AddressListEntity;
import com.lorvevia.aijia.net.entity.DiscountEntity;
import com.lorvevia.aijia.net.entity.GetBannerEntity;
import com.lorvevia.aijia.net.entity.GetSlideRepairTypeEntity;
import com.lorvevia.aijia.net.entity.OrderListEntity;
import com.lorvevia.aijia.util.CommonUtils;
import com.lorvevia.aijia.util.GlideImageLoader;
import com.lorvevia.aijia.util.ImgLoaderUtils;
import com.lorvevia.aijia.util.ToastUtils;
import com.lorvevia.aijia.util.UIUtils;
import com.lorvevia.aijia.util.view.banner.Banner;
import com.lorvevia.aijia.util.view.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：首页
 **/
public class HomeUserFragment extends BaseFragment<HomeUserPresenterImpl, HomeUserView> implements HomeUserView {
    SwipeRefreshLayout slFresh;
    Banner bannerView;
    TextView tvLocation, etLocation, tvRepairType;
    Button btnConfirm;
    GridView gvHot, gvMeal, gvSurprised;
    HotRepairAdapter mHotRepairAdapter;
    MealHomeAdapter mMealAdapter;
    SurprisedAdapter mSurprisedAdapter;
    DialogContent payUtil;
    ImageView ivBanner;
    /**
     * Current repair-type selection, filled by the picker result (code 101) or a hot-grid tap, and
     * cleared after an order result (code 102); an empty repair_id means nothing is chosen yet.
     */
    String repair_id = "", repair_name = "", repair_price = "", repair_unit = "", repair_start_price = "", repair_ps = "";
    double number = 0;
    int work_type = -1;
    /**
     * Stays null until the address list or the address picker supplies one; a non-tourist cannot
     * confirm an order while it is null.
     */
    AddressListEntity defaultEntity = null;
    /**
     * Raw lists shared with the adapters built in the set*GridView methods; callbacks clear and
     * refill them in place, then rebuild the grid.
     */
    List hotRepairList = new ArrayList();
    List mealList = new ArrayList();
    List surprisedList = new ArrayList();
    /**
     * Filled by the location callback; address is overwritten by defaultAddress with province,
     * city and area joined, and is handed to the location popup.
     */
    String district = "", address = "", street = "";
    private double latitude = 0d, longitude = 0d;
    List<String> banner = new ArrayList<>();

    @Override
    protected int getContentView() {
        return R.layout.fragment_home_user;
    }

    @Override
    protected boolean isinitData() {
        return true;
    }

    @Override
    protected HomeUserPresenterImpl initPresenter() {
        return new HomeUserPresenterImpl();
    }

    @Override
    protected void initView() {
        slFresh = (SwipeRefreshLayout) $(R.id.sl_fresh);
        bannerView = (Banner) $(R.id.banner);
        ivBanner = (ImageView) $(R.id.iv_banner);
        tvLocation = (TextView) $(R.id.tv_location);
        etLocation = (TextView) $(R.id.et_location);
        tvRepairType = (TextView) $(R.id.tv_repair_type);
        btnConfirm = (Button) $(R.id.btn_confirm);
        gvHot = (GridView) $(R.id.gv_hot);
        gvMeal = (GridView) $(R.id.gv_meal);
        gvSurprised = (GridView) $(R.id.gv_surprised);
        tvLocation.setOnClickListener(this);
        $(R.id.et_location).setOnClickListener(this);
        $(R.id.tv_repair_type).setOnClickListener(this);
        btnConfirm.setOnClickListener(this);

        slFresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The spinner is turned off before reloading, so it hides at once and does not
                // wait for the requests to finish.
                slFresh.setRefreshing(false);
                onRefreshHome();
            }
        });
    }

    @Override
    protected void initData() {
        // The grids are set up here while their lists are still empty, which gives each a width of
        // zero; each is built again once its data callback arrives.
        setHotRepairGridView();
        setMealGridView();
        setSurprisedGridView();

        // The permission outcome comes back through initLocationPermissions, which then starts the
        // location lookup.
        presenter.initLocationPermissions(mActivity);
        onRefreshHome();
    }

    /**
     * Fires every home request in turn; each result arrives separately through its own view
     * callback, so they can complete in any order.
     */
    public void onRefreshHome() {
        presenter.getBanner("1");
        presenter.activitySurprise();
        presenter.discount();
        presenter.homePageImg();
        // An empty keyword is passed here; the keyword that comes back in getSlideRepairType is
        // not used.
        presenter.getSlideRepairType("");

        // Tourists skip the address and order requests, so defaultEntity stays null for them
        // unless an address is picked by hand.
        if (!MainUserActivity.mMainUserActivity.isTourist()) {
            presenter.addressList();
            presenter.orderList(4);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_confirm:
                // Order of checks: a type must be chosen first, then tourists go straight on,
                // while logged-in users must also have a default address.
                if (CommonUtils.isNull(repair_id))
                    ToastUtils.showToastShort("请先选择类型");
                else {
                    if (MainUserActivity.mMainUserActivity.isTourist()) {
                        goToPlaceOrder();
                    } else {
                        if (defaultEntity != null) {
                            goToPlaceOrder();
                        } else {
                            ToastUtils.showToastLongCenter("当前无默认地址，请先前往个人中心添加");
                        }
                    }

                }
                break;
            case R.id.tv_location:
                showLocationPopWindow(tvLocation);
                break;
            case R.id.tv_repair_type:
                // The picker returns its selection with result code 101, which onActivityResult
                // reads under the same request code.
                startActivityForResult(new Intent(mActivity, RepairContentActivity.class), 101);
                break;
            case R.id.et_location:
                // Tourists are sent to login; others open the address list in choice mode, which
                // answers under request code 105.
                if (MainUserActivity.mMainUserActivity.isTourist()) {
                    MainUserActivity.mMainUserActivity.goToLogin();
                } else {
                    startActivityForResult(new Intent(mActivity, MyAddressActivity.class).putExtra("isChoice", true), 105);
                }

                break;
        }
    }

    /**
     * Sends the current selection and defaultEntity, which is null for a tourist without an
     * address, under request code 102; a 102 result clears the selection.
     */
    public void goToPlaceOrder() {
        startActivityForResult(new Intent(mActivity, PlaceOrderActivity.class)
                .putExtra("repair_id", repair_id)
                .putExtra("repair_name", repair_name)
                .putExtra("repair_unit", repair_unit)
                .putExtra("repair_start_price", repair_start_price)
                .putExtra("repair_ps", repair_ps)
                .putExtra("number", number)
                .putExtra("entity", defaultEntity)
                .putExtra("work_type", work_type)
                .putExtra("repair_price", repair_price)
                , 102);
    }

    private void showLocationPopWindow(TextView tvLocation) {
        PopWindowLocation pop = new PopWindowLocation(mActivity);
        // Uses the address string last set by location or defaultAddress, so before either
        // callback runs it is still empty.
        pop.setLocationHomeUser(address, tvLocation);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 101:
                // The picker's fields are passed through formatNull, so a missing extra becomes
                // the default of formatNull and not null; work_type arrives as a String and is
                // parsed with formatInt.
                if (resultCode == 101) {
                    repair_id = CommonUtils.formatNull(data.getStringExtra("repair_id"));
                    repair_name = CommonUtils.formatNull(data.getStringExtra("repair_name"));
                    repair_price = CommonUtils.formatNull(data.getStringExtra("repair_price"));
                    repair_unit = CommonUtils.formatNull(data.getStringExtra("repair_unit"));
                    repair_start_price = CommonUtils.formatNull(data.getStringExtra("repair_start_price"));
                    repair_ps = CommonUtils.formatNull(data.getStringExtra("repair_ps"));
                    number = CommonUtils.formatDouble(data.getDoubleExtra("number", 0.0));
                    work_type = CommonUtils.formatInt(data.getStringExtra("work_type"));
                    tvRepairType.setText(repair_name);
                }
                break;
            case 102:
                // After an order is placed the type fields are reset so the next order needs a new
                // choice; work_type keeps its last value.
                if (resultCode == 102) {
                    repair_id = "";
                    repair_name = "";
                    repair_price = "";
                    repair_unit = "";
                    repair_start_price = "";
                    repair_ps = "";
                    number = 0;
                    tvRepairType.setText(repair_name);
                }
                break;
            case 105:
                if (resultCode == 105) {
                    // The address screen returns 105 with the chosen entity, or 122 to ask for the
                    // address list to be reloaded.
                    defaultEntity = (AddressListEntity) data.getSerializableExtra("entity");
                    etLocation.setText(defaultEntity.getAddress());
                    tvLocation.setText(defaultEntity.getArea());
                }
                if (resultCode == 122) {
                    presenter.addressList();
                }
                break;
            case 120:
                // A payment result of 120 closes the blocking unpaid-order dialog; the null check
                // covers a result that arrives after the dialog has already been cleared.
                if (resultCode == 120 && payUtil != null) {
                    payUtil.dismiss();
                    payUtil = null;
                }
                break;
        }
    }


    /**
     * Shows a dialog that cannot be dismissed by touching outside or pressing back; its only
     * action opens PaymentActivity with the order under request code 120.
     */
    public void goToPay(final String order) {
        payUtil = new DialogContent(mActivity);
        payUtil.setDialogTitle("重要提示");
        payUtil.setCanceledOnTouchOutside(false);
        payUtil.setContentCenterText("您尚有未支付的订单，请先支付，否则无法使用其它功能");
        payUtil.setYesText("去支付", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(mActivity, PaymentActivity.class).putExtra("order", order), 120);
            }
        });

        DialogInterface.OnKeyListener keyListener = new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Returning true for the first back press consumes the event, so the dialog stays
                // open.
                return keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0;
            }
        };
        payUtil.setOnKeyListener(keyListener);
        payUtil.setCancelable(false);
        payUtil.show();
    }


    /**
     * Sizes the hot grid as one row with one column per item. Example at density 2 with 3 items:
     * width = (int)(3 * 79 * 2) = 474 px and column width = 150 px. The spacing of 15 is in raw
     * pixels, not scaled by density.
     */
    private void setHotRepairGridView() {
        int size = hotRepairList.size();
        int length = 75;
        DisplayMetrics dm = new DisplayMetrics();
        mActivity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        float density = dm.density;
        int gridviewWidth = (int) (size * (length + 4) * density);
        int itemWidth = (int) (length * density);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(gridviewWidth, LinearLayout.LayoutParams.MATCH_PARENT);
        gvHot.setLayoutParams(params);
        gvHot.setColumnWidth(itemWidth);
        gvHot.setHorizontalSpacing(15);
        gvHot.setStretchMode(GridView.NO_STRETCH);
        // With zero items this sets zero columns, as happens on the first call from initData.
        gvHot.setNumColumns(size);

        // A new adapter and listener are created on every rebuild, replacing the ones from the
        // last call.
        mHotRepairAdapter = new HotRepairAdapter(mActivity, hotRepairList);
        gvHot.setAdapter(mHotRepairAdapter);

        gvHot.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // A tap goes on only if a default address exists, or both location text views show
                // text, as set for tourists by the location callback.
                if (defaultEntity != null || (!CommonUtils.isEmpty(UIUtils.getStrTextView(tvLocation)) && !CommonUtils.isEmpty(UIUtils.getStrTextView(etLocation)))) {
                    // The tapped item's fields replace the whole current selection, and the order
                    // screen opens at once without using the confirm button.
                    GetSlideRepairTypeEntity entityRepair = (GetSlideRepairTypeEntity) hotRepairList.get(i);
                    repair_id = CommonUtils.formatNull(entityRepair.getId());
                    repair_name = CommonUtils.formatNull(entityRepair.getName());
                    repair_price = CommonUtils.formatNull(entityRepair.getPrice());
                    repair_unit = CommonUtils.formatNull(entityRepair.getUnit());
                    repair_start_price = CommonUtils.formatNull(entityRepair.getStart_price());
                    repair_ps = CommonUtils.formatNull(entityRepair.getPs());
                    number = CommonUtils.formatDouble(entityRepair.getNumber());
                    work_type = CommonUtils.formatInt(entityRepair.getWork_type());
                    goToPlaceOrder();
                } else {
                    ToastUtils.showToastShort("请先选择地址");
                }

            }
        });
    }


    /**
     * Unlike the other grids, spacing here is scaled by density and counted at both ends. Example
     * at density 2 with 3 items: item 210 px, spacing 30 px, width = 210 * 3 + 4 * 30 = 750 px.
     */
    private void setMealGridView() {
        int size = mealList.size();
        int length = 105;
        DisplayMetrics dm = new DisplayMetrics();
        mActivity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        float density = dm.density;
        int itemWidth = (int) (length * density);
        int spacingWidth = (int) (15 * density);
        int gridviewWidth = itemWidth * size + (size + 1) * spacingWidth;

        //GridView头尾两端留出的空白距离
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(gridviewWidth, LinearLayout.LayoutParams.MATCH_PARENT);
        gvMeal.setLayoutParams(params);
        gvMeal.setColumnWidth(itemWidth);
        gvMeal.setHorizontalSpacing(spacingWidth);
        // STRETCH_SPACING spreads any leftover width into the gaps between columns while the
        // column width stays fixed.
        gvMeal.setStretchMode(GridView.STRETCH_SPACING);
        gvMeal.setNumColumns(size);

        mMealAdapter = new MealHomeAdapter(mActivity, mealList);
        gvMeal.setAdapter(mMealAdapter);

        gvMeal.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Each meal opens its link in the detail screen with its own title and the isCall
                // flag set.
                DiscountEntity entity = (DiscountEntity) mealList.get(i);
                String url = CommonUtils.formatNull(entity.getLink());
                String title = CommonUtils.formatNull(entity.getTitle());
                startActivity(new Intent(mActivity, CommonDetailActivity.class)
                        .putExtra("url", url)
                        .putExtra("title", title)
                        .putExtra("isCall", true));
            }
        });

    }


    /**
     * Same one-row layout as the hot grid with wider cards. Example at density 3 with 2 items:
     * width = (int)(2 * 334 * 3) = 2004 px and column width = 990 px.
     */
    private void setSurprisedGridView() {
        int size = surprisedList.size();
        int length = 330;
        DisplayMetrics dm = new DisplayMetrics();
        mActivity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        float density = dm.density;
        int gridviewWidth = (int) (size * (length + 4) * density);
        int itemWidth = (int) (length * density);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(gridviewWidth, LinearLayout.LayoutParams.MATCH_PARENT);
        gvSurprised.setLayoutParams(params);
        gvSurprised.setColumnWidth(itemWidth);
        gvSurprised.setHorizontalSpacing(15);
        gvSurprised.setStretchMode(GridView.NO_STRETCH);
        gvSurprised.setNumColumns(size);

        mSurprisedAdapter = new SurprisedAdapter(mActivity, surprisedList);
        gvSurprised.setAdapter(mSurprisedAdapter);

        gvSurprised.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Surprise items open their link with a fixed title, unlike meals, which pass
                // their own.
                ActivitySurpriseEntity entity = (ActivitySurpriseEntity) surprisedList.get(i);
                String url = CommonUtils.formatNull(entity.getLink());
                startActivity(new Intent(mActivity, CommonDetailActivity.class)
                        .putExtra("url", url)
                        .putExtra("title", "详情")
                        .putExtra("isCall", true));
            }
        });

    }

    @Override
    public void initLocationPermissions(boolean isPass) {
        if (isPass) {
            // The current field values, which are still zero or empty on first launch, are passed
            // to the presenter; the result comes back through location.
            presenter.location(district, latitude, longitude, address, street);
        } else {
            ToastUtils.showToastShort("定位权限被拒绝，无法进行定位操作，请到设置中允许相关的权限");
        }
    }

    @Override
    public void location(String district, double latitude, double longitude, String address, String street) {
        // Keeps the fix for later use by the location popup and the hot-grid address check.
        this.district = district;
        this.latitude = latitude;
        this.longitude = longitude;
        this.address = address;
        this.street = street;
        tvLocation.setText(district);
        // Only tourists get the street placed in the address field; logged-in users get it from
        // defaultAddress instead.
        if (MainUserActivity.mMainUserActivity.isTourist())
            etLocation.setText(street);
    }

    @Override
    public void locationError(int errorCode) {
    }

    @Override
    public void getSlideRepairType(List<GetSlideRepairTypeEntity> entityList, String keyword) {
        // Replaces the hot list contents and rebuilds the grid so its width and column count match
        // the new size.
        hotRepairList.clear();
        hotRepairList.addAll(entityList);
        setHotRepairGridView();
    }


    @Override
    public void initBanner(final List<GetBannerEntity> entityList) {
        // Collects only the image URLs for the banner; clicks read entityList by position, so both
        // lists must keep the same order.
        banner.clear();
        for (GetBannerEntity bannerEntity : entityList) {
            String url = bannerEntity.getUrl();
            banner.add(url);
        }

        // An empty result leaves the banner as it was and attaches no click listener.
        if (!CommonUtils.isNull(banner)) {
            bannerView
                    .setImages(banner)
                    .setImageLoader(new GlideImageLoader())
                    .setBannerStyle(1)
                    .setOnBannerListener(new OnBannerListener() {
                        @Override
                        public void OnBannerClick(int position) {
                            GetBannerEntity entity = entityList.get(position);
                            String url = CommonUtils.formatNull(entity.getLink());
                            startActivity(new Intent(mActivity, CommonDetailActivity.class)
                                    .putExtra("url", url)
                                    .putExtra("type", "101")
                                    .putExtra("title", "详情"));
                        }
                    })
                    .start();
            // The banner is started to load and show its images, then auto-play is stopped at
            // once, so pages change only when swiped.
            bannerView.stopAutoPlay();
        }
    }


    @Override
    public void activitySurprise(List<ActivitySurpriseEntity> entityList) {
        // Like the other list callbacks, this refills the shared list in place so the adapter
        // built next sees the new data.
        surprisedList.clear();
        surprisedList.addAll(entityList);
        setSurprisedGridView();
    }

    @Override
    public void discount(List<DiscountEntity> entityList) {
        mealList.clear();
        mealList.addAll(entityList);
        setMealGridView();
    }

    @Override
    public void defaultAddress(List<AddressListEntity> entityList) {
        // The first entry of the returned list is treated as the default address; an empty list
        // leaves any earlier default in place.
        if (!CommonUtils.isNull(entityList)) {
            defaultEntity = entityList.get(0);

            // The joined province, city and area string becomes the text used by the location
            // popup, replacing the location fix address.
            address = defaultEntity.getProvince() + defaultEntity.getCity() + defaultEntity.getArea();
            etLocation.setText(CommonUtils.formatNull(defaultEntity.getAddress()));
            tvLocation.setText(CommonUtils.formatNull(defaultEntity.getArea()));
        }
    }

    @Override
    public void homePageImg(String img) {
        // Loads the returned image URL into the fixed image view under the banner.
        ImgLoaderUtils.displayImage(img, ivBanner);
    }

    @Override
    public void initUnPayOrder(List<OrderListEntity> entityList) {
        // Only the first order in the list is shown; its order value is passed to the payment
        // dialog, which blocks the screen until a 120 result closes it.
        if (!CommonUtils.isNull(entityList)) {
            OrderListEntity entity = entityList.get(0);
            String order = CommonUtils.formatNull(entity.getOrder());
            goToPay(order);
        }

    }

}
