/*
 * Drives the home screen: it fetches four server-fed sections (a category menu page, an image
 * banner, a notice strip showing up to three titles, and a two-column service list for the saved
 * city) and binds each into its view. Every resume while the root view exists fires all four
 * requests again. Each bind method compares the new list with the last bound one, by size and
 * containsAll, and skips rebuilding when they match, so the cached list fields are the state
 * shared between fetches. The service list needs a city name stored under "cityName", which the
 * location flow writes before it reloads that list. The banner's publish link and the list's empty
 * view both run the same gate: login, then user info, then authentication status "1", and only
 * then the publish screen.
 */
package com.lorvevia.aijia.ui.fragment;

import android.Manifest;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.lorvevia.aijia.adapter.MenuPageHolder;
import com.lorvevia.aijia.adapter.ServicesAdapter;
import com.lorvevia.aijia.callback.ResponseCallback;
import com.lorvevia.aijia.callback.ResultCallback;
import com.lorvevia.aijia.net.AddressApi;
import com.lorvevia.aijia.helper.PermissionHelper;
import com.lorvevia.aijia.data.UserSession;
import com.lorvevia.aijia.util.ToastUtils;
import com.lorvevia.aijia.widget.decoration.SpaceItemDecoration;
import com.lorvevia.aijia.util.DensityUtil;
import com.lorvevia.aijia.util.ImageLoader;
import com.lorvevia.aijia.util.LocationHelper;
import com.lorvevia.aijia.util.PrefsHelper;
import com.lorvevia.aijia.util.UrlJumpHelper;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.CollectionUtils;

import com.amap.api.location.AMapLocation;
import com.lorvevia.aijia.R;
import com.lorvevia.aijia.bean.BannerInfo;
import com.lorvevia.aijia.bean.ClassficationInfo;
import com.lorvevia.aijia.bean.NoticeInfo;
import com.lorvevia.aijia.bean.ServiceDetailInfo;
import com.lorvevia.aijia.manager.CustomStaggeredGridLayoutManager;
import com.lorvevia.aijia.response.AllClassifactionListResponse;
import com.lorvevia.aijia.response.BannerListResponse;
import com.lorvevia.aijia.response.BaseResponse;
import com.lorvevia.aijia.response.NoticeListResponse;
import com.lorvevia.aijia.response.ServicesListResponse;
import com.lorvevia.aijia.ui.activity.HomepageActivity;
import com.lorvevia.aijia.ui.activity.NoticeDetailActivity;
import com.lorvevia.aijia.ui.activity.PublishingOrEditServiceActivity;
import com.lorvevia.aijia.ui.activity.SearchResultActivity;
import com.lorvevia.aijia.ui.activity.ServiceClassificationActivity;
import com.lorvevia.aijia.ui.activity.SystemNoteListActivity;
import com.lorvevia.aijia.ui.activity.VerifiedActivity;
import com.lorvevia.aijia.ui.view.MultiStateView;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.youth.banner.Banner;
import com.youth.banner.adapter.BannerImageAdapter;
import com.youth.banner.config.IndicatorConfig;
import com.youth.banner.holder.BannerImageHolder;
import com.youth.banner.indicator.RectangleIndicator;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.util.BannerUtils;
import com.zhpan.bannerview.BannerViewPager;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * 首页主页面
 */
public class HomeFragmentMain extends LazyLoadBaseFragment {

    public LinearLayout ll_search;
    public static HomeFragmentMain fragment;
    /**
     * Returns the instance held in the static field when one is set, and a new fragment otherwise;
     * the method is synchronized on the class.
     */
    public static synchronized HomeFragmentMain newInstance() {
        if (fragment == null) {
            return new HomeFragmentMain();
        } else {
            return fragment;
        }
    }

    /**
     * 城市
     */
    public TextView tv_city;
    /**
     * 分类
     */
    public ImageView iv_classification;
    /**
     * View references are assigned in initView and stay null until then, so the bind and lifecycle
     * methods below rely on initView having run first.
     */
    public ImageView iv_notice;
    public BannerViewPager bvp_menu;
    public Banner banner;
    public ViewFlipper view_flipper;
    public RecyclerView rv_list;
    public MultiStateView multiplestatusView;

    /**
     * Holds the banner list from the last bind; bindBanner's skip check compares against it, and
     * it is replaced by reference on each rebuild.
     */
    public List<BannerInfo> bannerInfoList = new ArrayList<>();

    /**
     * Rebuilds the adapter, indicator and click handler only when the data changed. The comparison
     * ignores order and uses BannerInfo equality: old [A,B] with new [B,A] has equal sizes and
     * containsAll is true, so nothing changes; new [A,B,C] fails the size check and the banner is
     * rebuilt.
     */
    private void bindBanner(List<BannerInfo> bannerList) {
        // 如果数据一样，就不需要重新设置了
        if (bannerInfoList.size() == bannerList.size() && bannerList.containsAll(bannerInfoList)) {
            return;
        }
        bannerInfoList = bannerList;
        banner.setAdapter(new BannerImageAdapter<BannerInfo>(bannerList) {
            @Override
            public void onBindView(BannerImageHolder holder, BannerInfo data, int position, int size) {
                ImageLoader.load(mContext, data.imageUrl, holder.imageView,-1);
            }
        });
        //添加轮播的生命周期感知
        banner.addBannerLifecycleObserver(this);
        // The indicator is a square rectangle style (radius 0), 10dp wide both unselected and
        // selected, with 6dp between marks and a 14dp bottom margin, each converted to pixels.
        banner.setIndicator(new RectangleIndicator(mContext));
        banner.setIndicatorSpace((int) BannerUtils.dp2px(6f));
        banner.setIndicatorRadius(0);
        banner.setIndicatorMargins(new IndicatorConfig.Margins(0, 0, 0, (int) BannerUtils.dp2px(14f)));
        banner.setIndicatorWidth((int) BannerUtils.dp2px(10f), (int) BannerUtils.dp2px(10f));
        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(Object data, int position) {
                // position indexes the bannerList captured when this listener was set, which is
                // the same list the adapter was built from, so each index maps to the image that
                // was tapped.
                String androidUrl = bannerList.get(position).androidUrl;
                // The exact text "PublishingOrEditServiceActivity" in androidUrl sends the user
                // into the gated publish flow; any other value, including empty, goes to
                // UrlJumpHelper.
                if (!TextUtils.isEmpty(androidUrl) && "PublishingOrEditServiceActivity".equals(androidUrl)) {
                    if (!UserSession.isLogin()) {
                        UserSession.toLogin(getActivity());
                        return;
                    }
                    // Logged in but with no cached user info, the tap does nothing at all: no
                    // toast and no navigation.
                    if (UserSession.getUserInfo() == null) {
                        return;
                    }
                    // Only the exact string "1" counts as verified; any other status, null
                    // included, opens the verification screen.
                    if (!"1".equals(UserSession.getUserInfo().authenticationStatus)) {
                        startActivity(new Intent(mContext, VerifiedActivity.class));
                        return;
                    }
                    startActivity(new Intent(mContext, PublishingOrEditServiceActivity.class));
                } else {
                    // The generic path reads the URL from the clicked item the library passes in,
                    // cast to BannerInfo, not from the captured list.
                    UrlJumpHelper.jump(mContext, ((BannerInfo) data).androidUrl);
                }
            }
        });
    }

    public ServicesAdapter serviceListAdapter;
    /**
     * Holds the last bound category list, including the extra trailing entry that bindMenu
     * appends.
     */
    public List<ClassficationInfo> classficationInfoList = new ArrayList<>();

    /**
     * Puts all categories on a single menu page. The passed list is stored and then gets one extra
     * entry appended, so the stored list and the caller's list are the same object and both grow
     * by one. An empty list produces zero pages.
     */
    private void bindMenu(List<ClassficationInfo> classficationInfoList) {
        // 如果数据一样，就不需要重新设置了
        if (this.classficationInfoList.size() == classficationInfoList.size() && classficationInfoList.containsAll(this.classficationInfoList)) {
            return;
        }
        this.classficationInfoList = classficationInfoList;
        List<List<ClassficationInfo>> list = new ArrayList<>();
        if (CollectionUtils.isNotEmpty(classficationInfoList)) {
            // The appended entry is a ClassficationInfo with only a name and an icon URL set;
            // MenuPageHolder renders it like any other category.
            ClassficationInfo classficationInfo = new ClassficationInfo();
            classficationInfo.name = "更多";
            classficationInfo.iconUrl = "https://cdn.example/app_assets/category_icon/0825/%E6%9B%B4%E5%A4%9A.png";
            classficationInfoList.add(classficationInfo);
            list.add(classficationInfoList);
        }
        // The page count is 0 or 1, and the offscreen limit equals it. Autoplay and looping are
        // off, and the numeric indicator settings are passed straight to the BannerViewPager
        // library.
        bvp_menu.setAutoPlay(false).setCanLoop(false).setOffScreenPageLimit(list.size()).setIndicatorGravity(0).setIndicatorSlideMode(2)
                .setIndicatorSliderColor(mContext.getResources().getColor(R.color.color_f6f6f6, null), mContext.getResources().getColor(R.color.mainColor, null)).setIndicatorVisibility(0).setIndicatorStyle(2)
                .setIndicatorSliderWidth((int) BannerUtils.dp2px(35f), (int) BannerUtils.dp2px(35f)).setIndicatorHeight((int) BannerUtils.dp2px(2f)).setHolderCreator(MenuPageHolder::new)
                .setOnPageClickListener(index -> {
                    // A page tap only shows a toast containing the page index; per-item taps, if
                    // any, would come from MenuPageHolder.
                    ToastUtils.showToastShort("点击了第" + index + "个");
                })
                .create(list);
    }


    /**
     * Holds every notice from the last bind, not just the three shown. It is cleared and refilled
     * in place rather than reassigned, so this is the same list object that the notice button
     * hands to the list screen.
     */
    public List<NoticeInfo> noticeInfoList = new ArrayList<>();

    /**
     * Stores the full list, then shows at most three titles. With five notices, noticeInfoList
     * keeps five and the flipper gets three TextViews. The flipper is emptied before re-adding, so
     * repeated binds do not stack duplicate children.
     */
    private void bindViewFlipperData(List<NoticeInfo> items) {
        // 如果数据一样，就不需要重新设置了
        if (noticeInfoList.size() == items.size() && items.containsAll(noticeInfoList)) {
            return;
        }
        noticeInfoList.clear();
        noticeInfoList.addAll(items);
        view_flipper.removeAllViews();
        if (items.size() > 3) {
            // subList returns a view of the first three items. It is only read here and captured
            // by the click handlers.
            items = items.subList(0, 3);
        }
        for (int i = 0; i < items.size(); i++) {
            //循环次数控制轮播条目次数
            TextView textView = new TextView(mContext);
            textView.setText(items.get(i).title);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER_VERTICAL);
            textView.setTextSize(16);
            textView.setGravity(Gravity.CENTER_VERTICAL);
            textView.setPadding(DensityUtil.dp2px(mContext, 48), 0, DensityUtil.dp2px(mContext, 47), 0);
            textView.setTextColor(mContext.getResources().getColor(R.color.color_333333, null));
            // These copies exist because the anonymous listener can only capture effectively final
            // locals; each TextView keeps its own index into the same three-item list.
            int finalI = i;
            List<NoticeInfo> finalItems = items;
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NoticeInfo noticeInfo = finalItems.get(finalI);
                    List<NoticeInfo> noticeInfoList = new ArrayList<>();
                    // Records the notice as read in preferences: it loads the JSON list under
                    // "sp_notice_list", appends the tapped notice if it is not already present by
                    // equals, and writes the list back. Each tap grows the saved list by at most
                    // one entry.
                    String noticeListStr = PrefsHelper.getString("sp_notice_list", "");
                    if (!TextUtils.isEmpty(noticeListStr)) {
                        Gson gson = new Gson();
                        Type type = new TypeToken<List<NoticeInfo>>() {
                        }.getType();
                        noticeInfoList = gson.fromJson(noticeListStr, type);
                    }
                    if (!noticeInfoList.contains(noticeInfo)) {
                        noticeInfoList.add(noticeInfo);
                    }
                    PrefsHelper.putString("sp_notice_list", GsonUtils.toJson(noticeInfoList));
                    Intent intent = new Intent(mContext, NoticeDetailActivity.class);
                    // The tapped NoticeInfo travels as an extra under the key "noticeInfo".
                    intent.putExtra("noticeInfo", noticeInfo);
                    startActivity(intent);
                }
            });
            view_flipper.addView(textView, params);
        }
    }

    /**
     * Looks up the views, then sets up the service list as a vertical two-column staggered grid.
     * Tapping a service opens HomepageActivity with that service's userInfoId as "userId". The
     * four header controls share this fragment's onClick.
     */
    @Override
    public void initView(View rootView) {
        tv_city = rootView.findViewById(R.id.tv_city);
        ll_search = rootView.findViewById(R.id.ll_search);
        iv_classification = rootView.findViewById(R.id.iv_classification);
        iv_notice = rootView.findViewById(R.id.iv_notice);
        //菜单
        bvp_menu = rootView.findViewById(R.id.bvp_menu);
        //轮播
        banner = rootView.findViewById(R.id.banner);
        //文本轮播
        view_flipper = rootView.findViewById(R.id.view_flipper);
        rv_list = rootView.findViewById(R.id.rv_list);
        multiplestatusView = rootView.findViewById(R.id.multiplestatusView);
        serviceListAdapter = new ServicesAdapter(mContext, new ResultCallback() {
            @Override
            public void onResult(Object o) {
                ServiceDetailInfo info = (ServiceDetailInfo) o;
                Intent intent =  new Intent( mContext, HomepageActivity.class);
                intent.putExtra("userId",info.userInfoId);
                startActivity(intent);
            }
        });
        final CustomStaggeredGridLayoutManager layoutManager = new CustomStaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        rv_list.setLayoutManager(layoutManager);
        // The decoration gets six dp values converted to pixels, alternating 0 and 10dp.
        rv_list.addItemDecoration(new SpaceItemDecoration(DensityUtil.dp2px(mContext, 0), DensityUtil.dp2px(mContext, 10), DensityUtil.dp2px(mContext, 0),
                DensityUtil.dp2px(mContext, 10), DensityUtil.dp2px(mContext, 0), DensityUtil.dp2px(mContext, 10)));
        rv_list.setAdapter(serviceListAdapter);
        rv_list.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Glide image loads pause whenever the list is dragging or settling and resume
                // once scrolling is idle, so fast scrolls do not start loads for items that fly
                // past.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    Glide.with(mContext).resumeRequests();//重新开始加载图片
                } else {
                    Glide.with(mContext).pauseRequests();//滚动时，停止加载
                }
                // The array has one slot per column. If scrolling stops while either column's
                // first fully visible item is position 1, span assignments are invalidated so the
                // two columns are laid out again from the top.
                int[] lastPositions = new int[2];
                layoutManager.findFirstCompletelyVisibleItemPositions(lastPositions);
                if ((newState == RecyclerView.SCROLL_STATE_IDLE) && (lastPositions[0] == 1 || lastPositions[1] == 1)) {
                    layoutManager.invalidateSpanAssignments();
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
        //----------------------listener-----------------------
        iv_notice.setOnClickListener(this);
        ll_search.setOnClickListener(this);
        iv_classification.setOnClickListener(this);
        tv_city.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_classification:
                startActivity(new Intent(mContext, ServiceClassificationActivity.class));
                break;
            case R.id.iv_notice:
                Intent intent = new Intent(mContext, SystemNoteListActivity.class);
                // Passes the full notice list, not the three shown. ArrayList is Serializable, so
                // the cast holds for the list type bound here.
                intent.putExtra("noticeInfoList", (Serializable) noticeInfoList);
                startActivity(intent);
                break;
            case R.id.tv_city:
                // Tapping the city label runs the whole location flow again, which refreshes the
                // city name and then the service list.
                getLocation();
                break;
            case R.id.ll_search:
                startActivity(new Intent(mContext, SearchResultActivity.class));
                break;
            default:
                break;
        }
    }

    @Override
    public int getLayoutRes() {
        return R.layout.fragment_main;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the banner's resources. The banner was also registered with this fragment as a
        // lifecycle observer in bindBanner.
        banner.destroy();
    }

    @Override
    public void onFragmentFirstVisible() {
        super.onFragmentFirstVisible();
        // On first visibility the city is located, and a successful fix then loads the service
        // list for that city.
        getLocation();
    }

    @Override
    public void onFragmentPause() {
        super.onFragmentPause();
        // Stops banner autoplay while the fragment is not visible; onFragmentResume restarts it.
        banner.stop();
    }

    @Override
    public void onFragmentResume() {
        super.onFragmentResume();
        // The rootView check keeps this from touching the banner or starting requests before the
        // layout exists. Every resume refetches all four sections, and the bind methods skip work
        // when data is unchanged.
        if (rootView != null) {
            banner.start();
            getData();
        }
    }

    /**
     * The four requests are independent and asynchronous, so their callbacks can bind in any order
     * regardless of the order of these calls.
     */
    private void getData() {
        getMenuData();
        getBannerData();
        getViewFlipperData();
        getHotList();
    }

    public void getBannerData() {
        AddressApi.getBanners(mContext, new ResponseCallback() {
            @Override
            public void onSuccess(BaseResponse response) {
                // Only code "0" is treated as success. Other codes and onFailure leave the banner
                // as it was. The cast assumes AddressApi delivers the matching response subclass.
                if ("0".equals(response.code)) {
                    BannerListResponse bannerListResponse = (BannerListResponse) response;
                    bindBanner(bannerListResponse.data);
                }
            }

            @Override
            public void onFailure(BaseResponse response) {

            }
        });
    }

    private void getMenuData() {
        AddressApi.getAllClassifications(mContext, "", new ResponseCallback() {
            @Override
            public void onSuccess(BaseResponse response) {
                if ("0".equals(response.code)) {
                    AllClassifactionListResponse allClassifactionListResponse = (AllClassifactionListResponse) response;
                    // The appended category entry and the stored list come from this data, which
                    // bindMenu modifies in place.
                    bindMenu(allClassifactionListResponse.data);
                }
            }

            @Override
            public void onFailure(BaseResponse response) {

            }
        });
    }

    private void getViewFlipperData() {
        AddressApi.getNotices(mContext, new ResponseCallback() {
            @Override
            public void onSuccess(BaseResponse response) {
                if ("0".equals(response.code)) {
                    NoticeListResponse noticeListResponse = (NoticeListResponse) response;
                    // An empty or missing notice list returns early, so the previously shown
                    // titles stay on screen.
                    if (CollectionUtils.isEmpty(noticeListResponse.data)) {
                        return;
                    }
                    List<NoticeInfo> list = new ArrayList<>();
                    list.addAll(noticeListResponse.data);
                    bindViewFlipperData(noticeListResponse.data);
                }
            }

            @Override
            public void onFailure(BaseResponse response) {

            }
        });
    }

    /**
     * An empty result switches to the empty state at a fixed 300dp height, and tapping the empty
     * view goes through the publish gate. A non-empty result restores the content state and full
     * height before the duplicate check, so the same data after an earlier empty bind still brings
     * the list back into view.
     */
    private void bindHotList(List<ServiceDetailInfo> serviceDetailInfoList) {
        if (CollectionUtils.isEmpty(serviceDetailInfoList)) {
            multiplestatusView.setViewState(MultiStateView.ViewState.EMPTY);
            // The cast requires the state view's parent to be a LinearLayout; any other parent
            // would throw ClassCastException here.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) multiplestatusView.getLayoutParams();
            layoutParams.height = DensityUtil.dp2px(mContext, 300);
            multiplestatusView.setLayoutParams(layoutParams);
            View emptyView = multiplestatusView.getView(MultiStateView.ViewState.EMPTY);
            // The listener is attached only if the empty layout contains ll_rootview, and each
            // empty bind replaces the previous listener.
            View llRootview = emptyView.findViewById(R.id.ll_rootview);
            if (llRootview != null) {
                llRootview.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (!UserSession.isLogin()) {
                            UserSession.toLogin(getActivity());
                            return;
                        }
                        if (UserSession.getUserInfo() == null) {
                            return;
                        }
                        if (!"1".equals(UserSession.getUserInfo().authenticationStatus)) {
                            startActivity(new Intent(mContext, VerifiedActivity.class));
                            return;
                        }
                        startActivity(new Intent(mContext, PublishingOrEditServiceActivity.class));
                    }
                });
            }
            return;
        }
        // 恢复正常布局参数
        multiplestatusView.setViewState(MultiStateView.ViewState.CONTENT);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) multiplestatusView.getLayoutParams();
        layoutParams.height = LinearLayout.LayoutParams.MATCH_PARENT;
        multiplestatusView.setLayoutParams(layoutParams);
        // 如果数据一样，就不需要重新设置了
        if (this.serviceDetailInfoList.size() == serviceDetailInfoList.size() && serviceDetailInfoList.containsAll(this.serviceDetailInfoList)) {
            return;
        }
        this.serviceDetailInfoList = serviceDetailInfoList;
        serviceListAdapter.setData(serviceDetailInfoList);
    }

    /**
     * Holds the last service list given to the adapter and is only replaced when bindHotList sees
     * different data.
     */
    public List<ServiceDetailInfo> serviceDetailInfoList = new ArrayList<>();

    /**
     * With no saved city, no request is made and the same 300dp empty state as an empty result is
     * shown. Otherwise it requests services for that city using fixed string arguments.
     */
    private void getHotList() {
        String cityName  = PrefsHelper.getString("cityName","");
        if (TextUtils.isEmpty(cityName)){
            multiplestatusView.setViewState(MultiStateView.ViewState.EMPTY);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) multiplestatusView.getLayoutParams();
            layoutParams.height = DensityUtil.dp2px(mContext, 300);
            multiplestatusView.setLayoutParams(layoutParams);
            View emptyView = multiplestatusView.getView(MultiStateView.ViewState.EMPTY);
            View llRootview = emptyView.findViewById(R.id.ll_rootview);
            if (llRootview != null) {
                llRootview.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (!UserSession.isLogin()) {
                            UserSession.toLogin(getActivity());
                            return;
                        }
                        if (UserSession.getUserInfo() == null) {
                            return;
                        }
                        if (!"1".equals(UserSession.getUserInfo().authenticationStatus)) {
                            startActivity(new Intent(mContext, VerifiedActivity.class));
                            return;
                        }
                        startActivity(new Intent(mContext, PublishingOrEditServiceActivity.class));
                    }
                });
            }

            return;
        }
         AddressApi.getServicesList(mContext, cityName, "", "1", "1", "1000", new ResponseCallback() {
            @Override
            public void onSuccess(BaseResponse response) {
                if ("0".equals(response.code)) {
                    ServicesListResponse resp = (ServicesListResponse) response;
                    // resp.data may be empty or null; bindHotList turns either into the empty
                    // state through CollectionUtils.isEmpty.
                    bindHotList(resp.data);
                }
            }

            @Override
            public void onFailure(BaseResponse response) {

            }
        });
    }

    /**
     * Runs in order: check the device location switch, request fine and coarse permission, get one
     * location fix, save it, then reload the list. A failure at any step stops the chain with at
     * most a toast, so the city label and the saved values stay unchanged.
     */
    private void getLocation() {
        // 检测是否打开了定位
        if (!DensityUtil.isLocationEnabled(mContext)) {
            ToastUtils.showToastShort("请打开定位服务开关");
            return;
        }
        // 请求权限
        String[] permissions = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
        PermissionHelper.request(mContext, new PermissionHelper.PermissionCallback() {
            @Override
            public void onGranted() {
                new LocationHelper(mContext, new LocationHelper.LocationListener() {
                    @Override
                    public void onLocation(AMapLocation loc) {
                        // A null location is ignored, leaving the label, the saved coordinates and
                        // the list untouched.
                        if (null != loc) {
                            String mAddress = "Address：" + loc.getAddress();
                            String mAdCode = "AdCode：" + loc.getAdCode();
                            String mCity = "City：" + loc.getCity();
                            String mDistrict = "District：" + loc.getDistrict();
                            String mCityCode = "CityCode：" + loc.getCityCode();
                            String mCountry = "Country：" + loc.getCountry();
                            String mLongitude = "Longitude：" + loc.getLongitude();
                            String mLatitude = "Latitude：" + loc.getLatitude();
                            // Longitude, latitude and city are saved as strings. The service list
                            // reads the city back under "cityName", so getHotList runs only after
                            // the new value is written.
                            tv_city.setText(loc.getCity());
                            PrefsHelper.putString("longitude",loc.getLongitude()+"");
                            PrefsHelper.putString("latitude",loc.getLatitude()+"");
                            PrefsHelper.putString("cityName",loc.getCity()+"");
                            getHotList();
                        }
                    }
                }).start();
            }

            @Override
            public void onDenied() {
                // Permission denial only shows a toast, so a city saved earlier still drives the
                // service list.
                ToastUtils.showToastShort("无定位权限，定位失败!");
            }
        }, permissions);
    }
}
