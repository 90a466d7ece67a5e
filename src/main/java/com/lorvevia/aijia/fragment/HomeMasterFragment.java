/*
 * Runs the home screen for a service worker: a banner, a grid of promotions, five order-status
 * tabs with a list of orders, start-work and stop-work buttons, an unread-message dot and the
 * current district. Setup and user actions ask the presenter for data, and the presenter answers
 * through the view callbacks below (initOrder, adInformation, initBanner, noticeRed, masterWork,
 * getAuthentication, location). The selected tab index and the last clicked row are shared state:
 * the tab picks the status sent with each order request, and the row index tells onActivityResult
 * which entry to patch. For a tourist, order and notice requests are skipped, and protected
 * actions lead to login.
 */
package com.lorvevia.aijia.fragment;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import androidx.core.content.ContextCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.lorvevia.aijia.R;
import com.lorvevia.aijia.activity.master.MainMasterActivity;
import com.lorvevia.aijia.activity.master.my.AuthenticationActivity;
import com.lorvevia.aijia.activity.master.order.AllMasterOrderActivity;
import com.lorvevia.aijia.activity.master.order.MasterApplySafeActivity;
import com.lorvevia.aijia.activity.master.order.MasterCancelOrderActivity;
import com.lorvevia.aijia.activity.master.order.MasterFinishOrderDetailsActivity;
import com.lorvevia.aijia.activity.master.order.MasterOrderDetailsActivity;
import com.lorvevia.aijia.activity.master.order.ReceiptMasterActivity;
import com.lorvevia.aijia.activity.master.order.SafeDetailsMaterActivity;
import com.lorvevia.aijia.activity.user.my.CommonDetailActivity;
import com.lorvevia.aijia.activity.user.order.MessageActivity;
import com.lorvevia.aijia.adapter.master.LvOrderMasterAdapter;
import com.lorvevia.aijia.adapter.user.LvAdAdapter;
import com.lorvevia.aijia.base.BaseFragment;
import com.lorvevia.aijia.dialog.DialogYesOrNoUtil;
import com.lorvevia.aijia.dialog.PopWindowLocation;
import com.lorvevia.aijia.mvp.presenter.HomeMasterPresenterImpl;
import com.lorvevia.aijia.mvp.view.HomeMasterView;
import com.lorvevia.aijia.net.bean.LvAdBean;
import com.lorvevia.aijia.net.entity.ActivitySurpriseEntity;
import com.lorvevia.aijia.net.entity.GetBannerEntity;
import com.lorvevia.aijia.net.entity.OrderMasterListEntity;
import com.lorvevia.aijia.util.CommonUtils;
import com.lorvevia.aijia.util.GlideImageLoader;
import com.lorvevia.aijia.util.SPUtil;
import com.lorvevia.aijia.util.ToastUtils;
import com.lorvevia.aijia.util.view.CircleImageView;
import com.lorvevia.aijia.util.view.MyListView;
import com.lorvevia.aijia.util.view.banner.Banner;
import com.lorvevia.aijia.util.view.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

/**
 * The presenter is typed to HomeMasterView and this fragment implements that view, so the
 * presenter's results come back into the overridden callbacks of this class.
 */
public class HomeMasterFragment extends BaseFragment<HomeMasterPresenterImpl, HomeMasterView> implements HomeMasterView {
    ScrollView scrollView;
    SwipeRefreshLayout slFresh;
    CircleImageView ivUnRead;
    Banner ivBanner;
    TextView tvLocation, tvTreated, tvCancel, tvMaintenance, tvFinished, tvRefund;
    MyListView lvOrder, lvAd;
    LinearLayout layoutStart, layoutWorkOut, layoutOrder;
    List<TextView> tvList = new ArrayList<>();
    /**
     * Set on every order-row click and read by the request-106 branch of onActivityResult, which
     * patches or removes the row at this index in mList.
     */
    int currentPosition = -1;
    /**
     * Holds OrderMasterListEntity rows and is the same list instance the order adapter reads, so
     * it is refilled in place rather than reassigned.
     */
    List mList = new ArrayList<>();
    /**
     * Holds LvAdBean rows, and each row carries up to six promotion entries cut by getList.
     */
    List mAdList = new ArrayList<>();
    List<String> banner = new ArrayList<>();
    LvOrderMasterAdapter mAdapter;
    LvAdAdapter mAdAdapter;
    int master_work_type = -1;//师傅上下班的状态1上班2下班
    /**
     * Index of the selected status tab (0 to 4, in tvList order). Each order request sends it plus
     * one, so tab 0 sends "1". It starts at -1 so that the first setOptionStatus(0) passes its
     * change check.
     */
    int type = -1;
    /**
     * The district, address and coordinates below are filled by location(). They are later sent
     * with the work-status request and given to the location popup.
     */
    String district = "";
    String address = "";
    private double latitude = 0.0;//纬度
    private double longitude = 0.0;//经度

    @Override
    protected int getContentView() {
        return R.layout.fragment_home_master;
    }

    @Override
    protected boolean isinitData() {
        return true;
    }

    @Override
    protected HomeMasterPresenterImpl initPresenter() {
        return new HomeMasterPresenterImpl();
    }

    @Override
    protected void initView() {
        scrollView = $(R.id.scrollView);
        slFresh = $(R.id.sl_fresh);
        ivUnRead = $(R.id.iv_un_read);
        ivBanner = $(R.id.iv_banner);
        tvLocation = $(R.id.tv_location);
        tvTreated = $(R.id.tv_treated);
        tvCancel = $(R.id.tv_cancel);
        tvMaintenance = $(R.id.tv_maintenance);
        tvFinished = $(R.id.tv_finished);
        tvRefund = $(R.id.tv_refund);
        lvOrder = $(R.id.lv_order);
        lvAd = $(R.id.lv_ad);
        layoutStart = $(R.id.layout_start);
        layoutWorkOut = $(R.id.layout_work_out);
        layoutOrder = $(R.id.layout_order);
        // Each of these clicks is routed to onClick below and switched on the view id.
        $(R.id.iv_start).setOnClickListener(this);
        $(R.id.iv_work_out).setOnClickListener(this);
        $(R.id.layout_treated).setOnClickListener(this);
        $(R.id.layout_cancel).setOnClickListener(this);
        $(R.id.layout_maintenance).setOnClickListener(this);
        $(R.id.layout_finished).setOnClickListener(this);
        $(R.id.layout_refund).setOnClickListener(this);
        $(R.id.iv_message).setOnClickListener(this);
        $(R.id.tv_more).setOnClickListener(this);
        tvLocation.setOnClickListener(this);
        slFresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The spinner is hidden at once and the requests go on without it. A tourist only
                // reloads the promotions.
                slFresh.setRefreshing(false);
                if (!MainMasterActivity.mMainMasterActivity.isTourist) {
                    // Reloads page "1" of the currently selected tab.
                    presenter.orderMasterList("1", "" + (type + 1));
                    presenter.noticeRed();
                }
                presenter.adInformation();
            }
        });

        // Tourists get no order section at all, which matches the skipped order requests.
        if (MainMasterActivity.mMainMasterActivity.isTourist) {
            layoutOrder.setVisibility(View.GONE);
        } else {
            layoutOrder.setVisibility(View.VISIBLE);
        }
        // Pull-to-refresh is enabled only while the scroll view sits at its top (scrollY 0).
        // Further down the page, a downward swipe scrolls the content instead of starting a
        // refresh.
        if (scrollView != null) {
            scrollView.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
                @Override
                public void onScrollChanged() {
                    if (null != slFresh) {
                        slFresh.setEnabled(0 == scrollView.getScrollY());
                    }
                }
            });
        }
    }

    @Override
    protected void initData() {
        // Must run after initView has found the tab views and before setOptionStatus(0), which
        // styles the tabs by their position in tvList.
        addTextView();
        initOrderList();
        initAdList();
        // The outcome comes back through initLocationPermissions, which then asks for the
        // location.
        presenter.initLocationPermissions(mActivity);//检测定位权限
        if (!MainMasterActivity.mMainMasterActivity.isTourist) {
            // Type 3 is never 1 or 2, and the getAuthentication callback ignores it. This call
            // therefore opens no dialog.
            presenter.getAuthentication(3);
            presenter.masterWorkStatus();
            presenter.noticeRed();
        }
        presenter.adInformation();
        // Because type starts at -1, this selects the first tab and loads its orders.
        setOptionStatus(0);
        // The stored user type defaults to "2" when nothing has been saved yet, and it is passed
        // to the banner request.
        String type = (String) SPUtil.get("user_type","2");
        presenter.getBanner(type);
    }

    /**
     * The add order defines the tab indices: 0 treated, 1 maintenance, 2 finished, 3 refund, 4
     * cancel. onClick passes the same indices to setOptionStatus.
     */
    private void addTextView() {
        tvList.add(tvTreated);
        tvList.add(tvMaintenance);
        tvList.add(tvFinished);
        tvList.add(tvRefund);
        tvList.add(tvCancel);
    }

    private void initOrderList() {
        // The adapter reads mList directly, so initOrder and the result handling change what it
        // shows just by editing that list.
        mAdapter = new LvOrderMasterAdapter(mActivity, mList, 2);//订单状态2是展示的是首页
        lvOrder.setAdapter(mAdapter);
        lvOrder.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Saved before any screen is launched so that the result handler can find the same
                // row.
                currentPosition = position;
                OrderMasterListEntity entity = (OrderMasterListEntity) mList.get(currentPosition);
                int status = entity.getStatus();
                String order = CommonUtils.formatNull(entity.getOrder());
                // Each branch opens its screen with request code 106, so its result reaches
                // onActivityResult. Any status not listed here (for example 5) does nothing on
                // click.
                switch (status) {
                    case 2://待接待
                        startActivityForResult(new Intent(mActivity, ReceiptMasterActivity.class).putExtra("order", order), 106);
                        break;
                    case 3://维修中
                        startActivityForResult(new Intent(mActivity, MasterOrderDetailsActivity.class).putExtra("order", order), 106);
                        break;
                    case 4://待支付
                        startActivityForResult(new Intent(mActivity, MasterOrderDetailsActivity.class).putExtra("order", order), 106);
                        break;
                    case 6://已完成
                        startActivityForResult(new Intent(mActivity, MasterFinishOrderDetailsActivity.class).putExtra("order", order), 106);
                        break;
                    case 7://安心维修
                        int customerServiceStatus = entity.getCustomer_service_status();//客服处理状态0、初始状态，可申请处理 1、已申请处理 2、平台已介入处理 3、平台处理完成 4、维修不续保
                        // Only customer-service status 1 opens the apply screen. Every other
                        // value, 0 and 2 to 4 included, opens the details screen.
                        if (customerServiceStatus == 1) {
                            startActivityForResult(new Intent(mActivity, MasterApplySafeActivity.class).putExtra("order", order), 106);
                        } else {
                            startActivityForResult(new Intent(mActivity, SafeDetailsMaterActivity.class).putExtra("order", order), 106);
                        }
                        break;
                    case 8:
                        int cancelStatus = entity.getCancel_status();//进行中的订单取消状态 1、准许取消 2、申请取消
                        // Cancel status 1 opens the cancel screen with isMasterIn. Any other value
                        // opens it with isCancel instead.
                        if (cancelStatus == 1) {
                            startActivityForResult(new Intent(mActivity, MasterCancelOrderActivity.class).putExtra("order", order).putExtra("isMasterIn", true), 106);
                        } else {
                            startActivityForResult(new Intent(mActivity, MasterCancelOrderActivity.class).putExtra("order", order).putExtra("isCancel", true), 106);
                        }
                        break;
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 106:
                // Codes 117 and 118 patch the clicked entry's customer-service status to 2 or 4
                // and redraw it, with no reload.
                if (resultCode == 117) {//维修中，申请处理
                    OrderMasterListEntity entity = (OrderMasterListEntity) mList.get(currentPosition);
                    entity.setCustomer_service_status(2);
                    mAdapter.notifyDataSetChanged();
                }
                if (resultCode == 118) {//维修中，不续保，维修不续保
                    OrderMasterListEntity entity = (OrderMasterListEntity) mList.get(currentPosition);
                    entity.setCustomer_service_status(4);
                    mAdapter.notifyDataSetChanged();
                }
                // Codes 104 and 114 reload the first page of the current tab.
                if (resultCode == 104) {//重新加载
                    presenter.orderMasterList("1", "" + (type + 1));
                }
                if (resultCode == 114) {//等待预约，联系客户
                    presenter.orderMasterList("1", "" + (type + 1));
                }
                // Code 123 sets the clicked entry's cancel status to 2. Code 124 removes that
                // entry from the list.
                if (resultCode == 123) {//不取消，恢复订单
                    OrderMasterListEntity entity = (OrderMasterListEntity) mList.get(currentPosition);
                    entity.setCancel_status(2);
                    mAdapter.notifyDataSetChanged();
                }
                if (resultCode == 124) {//确认取消
                    mList.remove(currentPosition);
                    mAdapter.notifyDataSetChanged();
                }
                break;
            // 8888 is the request code used when the message screen is opened. Coming back from it
            // re-checks the unread dot.
            case 8888:
                if (!MainMasterActivity.mMainMasterActivity.isTourist) {
                    presenter.noticeRed();
                }
                break;
        }
    }

    /**
     * Runs at setup and again after each adInformation. Each time, it builds a new adapter over
     * the same mAdList and sets it on the list view. All six image callbacks open the same detail
     * page with the tapped entry's url.
     */
    private void initAdList() {
        mAdAdapter = new LvAdAdapter(mActivity, mAdList);
        mAdAdapter.setOnImageItemClick(new LvAdAdapter.OnImageItemClick() {
            @Override
            public void onClickImage1(int position, String url) {
                startActivity(new Intent(mActivity, CommonDetailActivity.class).putExtra("url", url).putExtra("title", "详情").putExtra("isCall", true));
            }

            @Override
            public void onClickImage2(int position, String url) {
                startActivity(new Intent(mActivity, CommonDetailActivity.class).putExtra("url", url).putExtra("title", "详情").putExtra("isCall", true));
            }

            @Override
            public void onClickImage3(int position, String url) {
                startActivity(new Intent(mActivity, CommonDetailActivity.class).putExtra("url", url).putExtra("title", "详情").putExtra("isCall", true));
            }

            @Override
            public void onClickImage4(int position, String url) {
                startActivity(new Intent(mActivity, CommonDetailActivity.class).putExtra("url", url).putExtra("title", "详情").putExtra("isCall", true));
            }

            @Override
            public void onClickImage5(int position, String url) {
                startActivity(new Intent(mActivity, CommonDetailActivity.class).putExtra("url", url).putExtra("title", "详情").putExtra("isCall", true));
            }

            @Override
            public void onClickImage6(int position, String url) {
                startActivity(new Intent(mActivity, CommonDetailActivity.class).putExtra("url", url).putExtra("title", "详情").putExtra("isCall", true));
            }
        });
        lvAd.setAdapter(mAdAdapter);
    }

    @Override
    public void adInformation(List<ActivitySurpriseEntity> entityList) {
        // Cleared first, so an empty or null response empties the promotion grid.
        mAdList.clear();
        if (!CommonUtils.isNull(entityList)) {
            // Cuts the entries into rows of six. For example, 14 entries give rows of 6, 6 and 2.
            List<List<ActivitySurpriseEntity>> endList = getList(entityList, 6);
            for (int i = 0; i < endList.size(); i++) {
                LvAdBean adBean = new LvAdBean();
                adBean.setAdList(endList.get(i));
                mAdList.add(adBean);
            }
        }
        initAdList();
    }

    @Override
    public void noticeRed(int is_red) {
        // Only the value 1 shows the dot. Any other value hides it.
        if (is_red == 1) {
            ivUnRead.setVisibility(View.VISIBLE);
        } else {
            ivUnRead.setVisibility(View.GONE);
        }
    }

    /**
     * @param mList 要分割的数组
     * @return 分割后的集合
     * @tag 每组有多少个
     * 功  能 ：将一组数据固定分组，每组n个元素
     */
    private static List getList(List<ActivitySurpriseEntity> mList, int tag) {
        //创建一个空集合
        List<List<ActivitySurpriseEntity>> mEndList = new ArrayList<>();
        //不能刚好分完，有剩余
        if (mList.size() % tag != 0) {
            //利用subList()方法，循环放入空集合
            for (int j = 0; j < mList.size() / tag + 1; j++) {
                // Remainder case, with the loop running size/tag+1 times. For 14 entries and tag
                // 6, j=0 takes [0,6) and j=1 takes [6,12), because 6 and 12 are below 14.
                if (j * tag + tag < mList.size()) {
                    mEndList.add(mList.subList(j * tag, j * tag + tag));
                } else if (j * tag + tag > mList.size()) {
                    // On the last pass, for j=2 and 18 > 14, the tail [12,14) is taken. For a
                    // 3-item list, the only pass takes [0,3) here.
                    mEndList.add(mList.subList(j * tag, mList.size()));
                } else if (mList.size() < tag) {
                    mEndList.add(mList.subList(0, mList.size()));
                }
            }
        } else if (mList.size() % tag == 0) {
            // Exact-multiple case. For 12 entries, j=0 takes [0,6) and j=1 takes [6,12). An empty
            // list runs zero passes and returns an empty result. The groups are subList views
            // backed by the input list.
            for (int j = 0; j < mList.size() / tag; j++) {
                if (j * tag + tag <= mList.size()) {
                    mEndList.add(mList.subList(j * tag, j * tag + tag));
                } else if (j * tag + tag > mList.size()) {
                    mEndList.add(mList.subList(j * tag, mList.size()));
                } else if (mList.size() < tag) {
                    mEndList.add(mList.subList(0, mList.size()));
                }
            }
        }

        return mEndList;
    }


    /**
     * The popup gets the stored address and the label it may update.
     */
    private void showLocationPopWindow(TextView tvLocation) {//定位
        PopWindowLocation pop = new PopWindowLocation(mActivity);
        pop.setLocationMasterHome(address, tvLocation);
    }

    @Override
    public void onClick(View view) {
        // The tab indices match the order in which addTextView filled tvList.
        switch (view.getId()) {
            case R.id.layout_treated:
                setOptionStatus(0);
                break;
            case R.id.layout_cancel:
                setOptionStatus(4);
                break;
            case R.id.layout_maintenance:
                setOptionStatus(1);
                break;
            case R.id.layout_finished:
                setOptionStatus(2);
                break;
            case R.id.layout_refund:
                setOptionStatus(3);
                break;
            case R.id.tv_location:
                showLocationPopWindow(tvLocation);
                break;
            case R.id.iv_message:
                // The message and more-orders actions send a tourist to login instead.
                if (MainMasterActivity.mMainMasterActivity.isTourist) {
                    MainMasterActivity.mMainMasterActivity.goToLogin();
                } else {
                    startActivityForResult(new Intent(mActivity, MessageActivity.class), 8888);
                }
                break;
            case R.id.tv_more:
                if (MainMasterActivity.mMainMasterActivity.isTourist) {
                    MainMasterActivity.mMainMasterActivity.goToLogin();
                } else {
                    startActivity(new Intent(mActivity, AllMasterOrderActivity.class));
                }
                break;
            // 1 means start work and 2 means stop work. Both go through check.
            case R.id.iv_start:
                check(1);
                break;
            case R.id.iv_work_out:
                check(2);
                break;

        }
    }

    /**
     * Reads the cached verification state, which is "2" when none is stored. "1" goes straight to
     * the confirm dialog. "2" and "4" ask the server first. "3" shows an under-review toast. Any
     * other value does nothing.
     */
    private void check(int type) {
        if (MainMasterActivity.mMainMasterActivity.isTourist) {
            MainMasterActivity.mMainMasterActivity.goToLogin();
        } else {
            String authentication = (String) SPUtil.get("authentication", "2");
            if (authentication.equals("1")) {
                showConfirm(type);
            } else if (authentication.equals("2")) {
                presenter.getAuthentication(type);
            } else if (authentication.equals("3")) {
                ToastUtils.showToastShort("实名认证审核中");
            } else if (authentication.equals("4")) {
                presenter.getAuthentication(type);
            }
        }
    }

    /**
     * Only types 1 and 2, which come from check, act here. The type-3 call from initData is a
     * status refresh only. A state of "3" or any other value leads to no dialog.
     */
    @Override
    public void getAuthentication(String authentication, int type) {
        if (type != 3) {
            if (authentication.equals("2") || authentication.equals("4")) {
                goToAuthentication();
            } else if (authentication.equals("1")) {
                showConfirm(type);
            }
        }
    }

    /**
     * Offers the verification screen. Either button dismisses the dialog, and "yes" first opens
     * AuthenticationActivity.
     */
    public void goToAuthentication() {
        DialogYesOrNoUtil util = new DialogYesOrNoUtil(mActivity);
        util.setDialogTitle("提示");
        util.setContentCenterText("使用该功能实名认证,是否去认证？");
        util.setYesText("是", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mActivity, AuthenticationActivity.class);
                startActivity(intent);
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

    private void showConfirm(int type) {
        final DialogYesOrNoUtil yesOrNoUtil = new DialogYesOrNoUtil(mActivity);
        yesOrNoUtil.setDialogTitle("提示");
        // Type 1 shows the start-work text, and any other type shows the stop-work text.
        if (type == 1) {
            yesOrNoUtil.setContent("亲，您确认这会有空开工吗？" + "开工了就得撸起袖子加油干呀，确认请点击");
        } else {
            yesOrNoUtil.setContent("亲，累坏了吧，忙碌了一天，是该好好下班休息了，休息请点击");
        }
        yesOrNoUtil.setYesText("是", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (type == 1) {
                    master_work_type = 1;//1上班
                } else {
                    master_work_type = 2;//2下班
                }
                // Coordinates are sent as strings, so a location not yet received goes as "0.0".
                // The server reply returns through masterWork and sets the buttons.
                presenter.masterWork(master_work_type, "" + longitude, "" + latitude);
                yesOrNoUtil.dismiss();
            }
        });
        yesOrNoUtil.setNoText("否", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                yesOrNoUtil.dismiss();
            }
        });
        yesOrNoUtil.show();
    }

    /**
     * Hides both buttons and then shows one. Status 1 (at work) shows the stop button. Any other
     * value, 2 included, shows the start button.
     */
    public void changeWorkStatus(int status) {//根据上下班状态显示上下班按钮
        layoutStart.setVisibility(View.GONE);
        layoutWorkOut.setVisibility(View.GONE);
        if (status == 1) {
            layoutWorkOut.setVisibility(View.VISIBLE);
        } else {
            layoutStart.setVisibility(View.VISIBLE);
        }
    }

    public void setOptionStatus(int status) {
        // Re-tapping the selected tab does nothing, so it neither restyles nor reloads.
        if (type != status) {
            type = status;
            Drawable select = ContextCompat.getDrawable(mActivity, R.drawable.tv_color_22277b);
            Drawable unSelect = ContextCompat.getDrawable(mActivity, R.drawable.tv_color_white);
            int colorIdSelect = ContextCompat.getColor(mActivity, R.color.white);
            int colorUnSelect = ContextCompat.getColor(mActivity, R.color.color_333333);
            for (int i = 0; i < tvList.size(); i++) {
                TextView textView = tvList.get(i);
                // The tab whose index equals type gets the dark background and white text, and the
                // other tabs get white with dark text.
                if (type == i) {
                    textView.setBackground(select);
                    textView.setTextColor(colorIdSelect);
                } else {
                    textView.setBackground(unSelect);
                    textView.setTextColor(colorUnSelect);
                }
            }

            // Tourists get the restyled tabs but no order request.
            if (!MainMasterActivity.mMainMasterActivity.isTourist) {
                presenter.orderMasterList("1", "" + (type + 1));
            }
        }

    }

    @Override
    public void masterWork(int work_status) {
        // The state returned by the server drives which work button is visible.
        changeWorkStatus(work_status);
    }

    @Override
    public void initOrder(List<OrderMasterListEntity> mList) {
        // Copies into the list the adapter already holds instead of swapping the reference.
        this.mList.clear();
        this.mList.addAll(mList);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void initBanner(List<GetBannerEntity> entityList) {
        // Cleared so that repeated loads do not append duplicate images.
        banner.clear();
        for (GetBannerEntity entity : entityList) {
            String url = entity.getUrl();
            banner.add(url);
        }
        // If no urls are present, the banner is left untouched.
        if (!CommonUtils.isNull(banner)) {
            ivBanner.setImages(banner).setImageLoader(new GlideImageLoader())
                    .setBannerStyle(1)
                    .setOnBannerListener(new OnBannerListener() {
                        @Override
                        public void OnBannerClick(int position) {
                            // The position indexes entityList, whose order matches the urls added
                            // to banner above.
                            GetBannerEntity entity = entityList.get(position);
                            String url = CommonUtils.formatNull(entity.getLink());
                            startActivity(new Intent(mActivity, CommonDetailActivity.class).putExtra("url", url).putExtra("type", "101").putExtra("title", "详情"));
                        }
                    })
                    .start();
            ivBanner.stopAutoPlay();
        }
    }

    @Override
    public void initLocationPermissions(boolean pass) {
        if (pass) {
            // Uses the current fields as input. The resolved place arrives through location().
            presenter.location(district, latitude, longitude, address);
        } else {
            ToastUtils.showToastShort("定位权限被拒绝，无法进行定位操作，请到设置中允许相关的权限");
        }
    }

    @Override
    public void location(String district, double latitude, double longitude, String address) {
        // Stored for later work-status requests and the popup. The label shows only the district.
        this.district = district;
        this.latitude = latitude;
        this.longitude = longitude;
        this.address = address;
        tvLocation.setText(district);
    }

    @Override
    public void locationError(int code) {

    }
}
