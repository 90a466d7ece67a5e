/*
 * Shows an accepted order from the customer's side: it loads the order detail, fills in the
 * technician's avatar, name, stars, order count and distance, and draws a driving route on an AMap
 * map from the technician's position to the order's position. initData calls
 * presenter.orderDetail, and its callback otherDetail sets both route points and then calls
 * searchRoute. The route result arrives later in onDriveRouteSearched. otherDetail also starts a
 * 30-second Timer that posts to a weakly held Handler, and every third tick re-requests the detail
 * without a dialog, which runs otherDetail and redraws the route again. The cancel and
 * service-code screens are started for result, and a matching result code closes this screen and
 * passes the same code back to its caller.
 */
package com.lorvevia.aijia.activity.user.order;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkRouteResult;
import com.lorvevia.aijia.R;
import com.lorvevia.aijia.base.BaseActivity;
import com.lorvevia.aijia.mvp.presenter.ReceiptUserPresenterImpl;
import com.lorvevia.aijia.mvp.view.ReceiptUserView;
import com.lorvevia.aijia.net.entity.OrderDetailEntity;
import com.lorvevia.aijia.receiver.Logger;
import com.lorvevia.aijia.util.AMap.AMapUtil;
import com.lorvevia.aijia.util.AMap.overlay.DrivingRouteOverlay;
import com.lorvevia.aijia.util.CommonUtils;
import com.lorvevia.aijia.util.ImgLoaderUtils;
import com.lorvevia.aijia.util.ToastUtils;
import com.lorvevia.aijia.util.view.CircleImageView;
import com.lorvevia.aijia.util.view.StartBar;

import java.lang.ref.WeakReference;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Acts as its own route-search listener, map listener and info-window adapter, all registered in
 * registerListener. The walk, ride and info-window callbacks do nothing, and the bus callback only
 * logs.
 */
public class ReceiptUserActivity extends BaseActivity<ReceiptUserPresenterImpl,ReceiptUserView>
        implements ReceiptUserView,RouteSearch.OnRouteSearchListener, AMap.OnMapClickListener,
        AMap.OnMarkerClickListener, AMap.InfoWindowAdapter, AMap.OnInfoWindowClickListener {

    private final static String TAG = "ReceiptUserActivity";

    @Override
    protected int getContentView() {
        return R.layout.activity_receipt;
    }

    @Override
    protected boolean isSetStatusColor() {
        return true;
    }

    @Override
    protected ReceiptUserPresenterImpl initPresenter() {
        return new ReceiptUserPresenterImpl();
    }


    /**
     * Also serves as the flag that polling has started. onDestroy sets it back to null, after
     * which the TimerTask posts nothing.
     */
    MyHandler myHandler;//定时器使用

    private MapView mapView;
    private AMap aMap;
    private final int ROUTE_TYPE_DRIVE = 2;
    private ProgressDialog progDialog = null;// 搜索时进度条
    /**
     * Set only in otherDetail, so it stays null until the first order detail arrives.
     */
    private LatLonPoint mStartPoint;//起点（技师位置）
    private LatLonPoint mEndPoint;//终点（订单位置）
    private RouteSearch mRouteSearch;
    /**
     * Holds the last successful drive result, and only its first path is ever drawn.
     */
    private DriveRouteResult mDriveRouteResult;
    private Timer timer;

    /**
     * 技师头像
     */
    CircleImageView ivImage;
    /**
     * 技师星级
     */
    StartBar sbMaster;
    /**
     * 名字
     */
    TextView tvName;
    /**
     * 星级
     */
    TextView tvStar;
    /**
     * 接单量
     */
    TextView tvVolume;
    /**
     * 离你的间距
     */
    TextView tvDistance;

    /**
     * Order id taken from the launching intent. It is passed on to the details, cancel and
     * service-code screens and reused on every polling refresh.
     */
    String order = "";
    /**
     * Empty until otherDetail fills it, so tapping contact before the detail loads passes an empty
     * number to the presenter.
     */
    String master_phone = "";


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_details,menu);
        return true;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // Opens the details screen for the same order and keeps this screen open underneath.
        startActivity(new Intent(mActivity,OrderDetailsActivity.class).putExtra("order", order));
        return true;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {

        setTitle("已接单");
        setToolbarInMenu();
        setOnMenuItemClickListener(this);
        this.setNavigationIconClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // $ looks views up in the layout set by getContentView. The four click listeners all lead
        // to onClick in this activity.
        mapView = (MapView) $(R.id.route_map);
        ivImage = (CircleImageView) $(R.id.iv_image);
        sbMaster = (StartBar) $(R.id.sb_master);
        tvName = (TextView) $(R.id.tv_name);
        tvStar = (TextView) $(R.id.tv_star);
        tvVolume = (TextView) $(R.id.tv_volume);
        tvDistance = (TextView) $(R.id.tv_distance);
        $(R.id.iv_location).setOnClickListener(this);
        $(R.id.tv_cancel).setOnClickListener(this);
        $(R.id.tv_contact).setOnClickListener(this);
        $(R.id.tv_code_click).setOnClickListener(this);

        // The MapView must get onCreate with the saved state before init calls getMap. The later
        // lifecycle overrides forward onResume, onPause, onSaveInstanceState and onDestroy to it
        // in the same way.
        mapView.onCreate(savedInstanceState);

    }

    @Override
    protected void initData(Bundle savedInstanceState) {

        // init runs before the detail request so aMap and its listeners exist by the time
        // otherDetail calls searchRoute.
        init();
        order = CommonUtils.formatNull(getIntent().getStringExtra("order"));
        presenter.orderDetail(order);

    }

    /**
     * 初始化AMap对象
     */
    private void init() {
        // The null check keeps a second call from replacing the map object, but registerListener
        // still runs on every call.
        if (aMap == null) {
            aMap = mapView.getMap();
            UiSettings uiSettings = aMap.getUiSettings();
            //设置比例尺控件是否显示
            uiSettings.setScaleControlsEnabled(false);
            //设置默认放大缩小按钮是否显示
            uiSettings.setZoomControlsEnabled(false);
        }
        registerListener();
    }

    /**
     * 开始进行路线搜索
     */
    public void searchRoute() {

        // These start and end markers last only until the search result arrives, because
        // onDriveRouteSearched calls aMap.clear first.
        aMap.addMarker(new MarkerOptions()
                .position(AMapUtil.convertToLatLng(mStartPoint))
                .icon(BitmapDescriptorFactory.fromResource(R.mipmap.start)));

        aMap.addMarker(new MarkerOptions()
                .position(AMapUtil.convertToLatLng(mEndPoint))
                .icon(BitmapDescriptorFactory.fromResource(R.mipmap.end)));

        //构造RouteSearch对象
        mRouteSearch = new RouteSearch(this);
        // A new RouteSearch is built on every call, including each polling refresh, and this
        // activity receives its results.
        mRouteSearch.setRouteSearchListener(this);
        //修改地图缩放等级，从50开始
        aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(mEndPoint.getLatitude(), mEndPoint.getLongitude()), 50));
        // searchRoute always asks for driving with the default strategy.
        searchRouteResult(ROUTE_TYPE_DRIVE, RouteSearch.DrivingDefault);
    }


    /**
     * 注册监听
     */
    private void registerListener() {
        aMap.setOnMapClickListener(this);
        aMap.setOnMarkerClickListener(this);
        aMap.setOnInfoWindowClickListener(this);
        aMap.setInfoWindowAdapter(this);
    }

    @Override
    public View getInfoContents(Marker arg0) {
        return null;
    }

    @Override
    public View getInfoWindow(Marker arg0) {
        return null;
    }

    @Override
    public void onInfoWindowClick(Marker arg0) {
    }

    @Override
    public boolean onMarkerClick(Marker arg0) {
        return false;
    }

    @Override
    public void onMapClick(LatLng arg0) {
    }

    /**
     * 开始搜索路径规划方案
     */
    public void searchRouteResult(int routeType, int mode) {
        // With no start point the method only shows a toast and no query is sent. In this file
        // both points are set together in otherDetail just before searchRoute.
        if (mStartPoint == null) {
            ToastUtils.showToastShort("定位中，稍后再试...");
        } else {
            if (mEndPoint == null) {
                ToastUtils.showToastShort("终点未设置");
            }
            showProgressDialog();
            RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(mStartPoint, mEndPoint);
            // Only route type 2 builds a query, so other types return after showing the dialog
            // without searching.
            if (routeType == ROUTE_TYPE_DRIVE) {// 驾车路径规划
                // The query has no waypoints and no avoid areas, and the avoid-road argument is an
                // empty string.
                RouteSearch.DriveRouteQuery query = new RouteSearch.DriveRouteQuery(fromAndTo, mode, null,
                        null, "");// 第一个参数表示路径规划的起点和终点，第二个参数表示驾车模式，第三个参数表示途经点，第四个参数表示避让区域，第五个参数表示避让道路
                mRouteSearch.calculateDriveRouteAsyn(query);// 异步路径规划驾车模式查询
            }
        }
    }


    /**
     * 公交（暂未使用）
     */
    @Override
    public void onBusRouteSearched(BusRouteResult result, int errorCode) {
        Logger.d(TAG,"onBusRouteSearched result = " + result + " errorCode = " + errorCode);
    }

    /**
     * 驾车规划
     */
    @Override
    public void onDriveRouteSearched(DriveRouteResult result, int errorCode) {

        Logger.d(TAG,"onBusRouteSearched result = " + result + " errorCode = " + errorCode);

        // The dialog is dismissed and the map cleared whatever the outcome, so a failed search
        // leaves the map without the markers added in searchRoute.
        dismissProgressDialog();
        aMap.clear();// 清理地图上的所有覆盖物
        // 1000 is treated as success. Any other code falls through to the error toast.
        if (errorCode == 1000) {
            if (result != null && result.getPaths() != null) {
                if (result.getPaths().size() > 0) {
                    mDriveRouteResult = result;
                    // Only the first returned path is drawn, and the start and target come from
                    // the result rather than from mStartPoint and mEndPoint.
                    final DrivePath drivePath = mDriveRouteResult.getPaths().get(0);
                    DrivingRouteOverlay drivingRouteOverlay = new DrivingRouteOverlay(
                            mActivity, aMap, drivePath,
                            mDriveRouteResult.getStartPos(),
                            mDriveRouteResult.getTargetPos(), null);

                    drivingRouteOverlay.setNodeIconVisibility(false);//设置节点marker是否显示
                    drivingRouteOverlay.setIsColorfulline(false);//是否用颜色展示交通拥堵情况
                    // The overlay is new on every call. Removing it first and then adding it draws
                    // a single copy, and zoomToSpan fits the camera to the route.
                    drivingRouteOverlay.removeFromMap();
                    drivingRouteOverlay.addToMap();
                    drivingRouteOverlay.zoomToSpan();

                    int dis = (int) drivePath.getDistance();
                    int dur = (int) drivePath.getDuration();

                } else if (result != null && result.getPaths() == null) {
                    ToastUtils.showToastShort(R.string.no_result);
                }
            } else {
                ToastUtils.showToastShort(R.string.no_result);
            }
        } else {
            // Only 3000, 3001 and 3002 get a description, and the code is always appended. For
            // example, 3001 shows its text followed by "3001", while any other code, such as 1802,
            // shows just "1802".
            String errResult = "";
            switch (errorCode) {
                case 3000:
                    errResult = "使用路径规划服务接口时可能出现该问题，规划点（包括起点、终点、途经点）不在中国陆地范围内";
                    break;
                case 3001:
                    errResult = "使用路径规划服务接口时可能出现该问题，划点（起点、终点、途经点）附近搜不到路";
                    break;
                case 3002:
                    errResult = "使用路径规划服务接口时可能出现该问题，路线计算失败，通常是由于道路连通关系导致";
                    break;
            }

            ToastUtils.showToastShort(errResult + errorCode);

        }
    }

    @Override
    public void onWalkRouteSearched(WalkRouteResult result, int errorCode) {
    }

    /**
     * 显示进度条
     */
    private void showProgressDialog() {
        // One dialog is created lazily and reused. Its style and text are set again before each
        // show.
        if (progDialog == null)
            progDialog = new ProgressDialog(this);
        progDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progDialog.setIndeterminate(false);
        progDialog.setCancelable(true);
        progDialog.setMessage("正在搜索");
        progDialog.show();
    }

    /**
     * 隐藏进度条
     */
    private void dismissProgressDialog() {
        if (progDialog != null) {
            progDialog.dismiss();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {

        //销毁轮询
        if (myHandler != null) {
            myHandler.removeCallbacksAndMessages(null);
            myHandler = null;
        }
        if (task != null){
            task.cancel();
            task = null;
        }

        if (timer != null) {
            timer.cancel();
            timer.purge();
            timer = null;
        }

        super.onDestroy();
        mapView.onDestroy();
    }


    @Override
    public void onRideRouteSearched(RideRouteResult arg0, int arg1) {
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()){

            case R.id.tv_cancel://取消订单
                // Request code 103 is matched with result code 103 in onActivityResult.
                startActivityForResult(new Intent(mActivity,CancelOrderActivity.class).putExtra("order",order),103);
                break;
            case R.id.iv_location://定位到终点
                if (mEndPoint != null) {
                    aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(mEndPoint.getLatitude(), mEndPoint.getLongitude()), 20));
                }
                break;
            case R.id.tv_contact://打电话
                presenter.initCallPermissions(mActivity,master_phone);
                break;
            case R.id.tv_code_click://服务码

                // Request code 104 is matched in the same way with result code 104.
                startActivityForResult(new Intent(mActivity,CodeActivity.class).putExtra("order",order),104);
                break;
                default:
                break;
        }


    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // This screen closes only when the result code equals the request code, and it hands that
        // same code to its own caller. Any other result leaves it open.
        switch (requestCode){

            case 103: //取消订单
                if (resultCode == 103) {
                    setResult(103);
                    finish();
                }
                break;
            case 104://服务码
                if (resultCode == 104) {
                    setResult(104);
                    finish();
                }
                break;
                default:
                    break;
        }

    }

    @Override
    public void otherDetail(OrderDetailEntity entity) {

        // The technician block is used without a null check, so every field below comes from it or
        // from the order entity.
        OrderDetailEntity.MasterInfoBean masterInfo = entity.getMaster_info();

        Logger.d(TAG,"OrderDetailEntity = " + entity);

        String master_image = CommonUtils.formatNull(masterInfo.getAvatar_img());
        String master_name = CommonUtils.formatNull(masterInfo.getNickname());//维修大师名字
        master_phone = CommonUtils.formatNull(masterInfo.getPhone());
        // The star value is parsed to an int for the star bar, while the raw string is shown as
        // text.
        int  star = CommonUtils.formatInt(masterInfo.getStar());//星级
        String star_value = CommonUtils.formatNull(masterInfo.getStar());//星级
        String master_volume = CommonUtils.formatNull(masterInfo.getOrder_num());


        //技师头像
        ImgLoaderUtils.displayImage(master_image,ivImage);

        //名字
        tvName.setText(master_name);

        //星级
        tvStar.setText(star_value);

        //接单量
        tvVolume.setText(master_volume);

        //星级标识
        sbMaster.setCore(star);

        // Coordinates arrive as values passed through formatNull and formatDouble. LatLonPoint
        // takes latitude first, so the order below is latitude, then longitude.
        double longitude = CommonUtils.formatDouble(CommonUtils.formatNull(entity.getLongitude()));//经度
        double latitude = CommonUtils.formatDouble( CommonUtils.formatNull(entity.getLatitude()));//纬度
        double master_longitude = CommonUtils.formatDouble(CommonUtils.formatNull(masterInfo.getLongitude()));//大师经度
        double master_latitude = CommonUtils.formatDouble(CommonUtils.formatNull(masterInfo.getLatitude()));//大师纬度
        String distance = CommonUtils.formatNull(entity.getDistance());

        mStartPoint = new LatLonPoint(master_latitude,master_longitude);
        mEndPoint = new LatLonPoint(latitude,longitude);

        Logger.d(TAG,"longitude = " + longitude + ";latitude = " + latitude + ";master_longitude = " + master_longitude + ";master_latitude = " + master_latitude);

        //地图
        searchRoute();

        //距离
        tvDistance.setText("技师距您"+distance+"KM");


        // This runs only on the first detail. Later polling refreshes also call otherDetail, and
        // scheduling the same TimerTask a second time would make Timer.schedule throw
        // IllegalStateException. With a 0 ms delay and a 30000 ms period, the first refresh comes
        // on the third tick at about 60 s, then about every 90 s.
        if (myHandler == null){
            myHandler = new MyHandler(this);
            timer = new Timer();
            timer.schedule(task,0,30000);
        }
    }

    @Override
    public void initCallPermissions(boolean isPermissions,String phone) {

        // The presenter calls this after its permission check, and only a granted permission leads
        // to placing the call.
        if (isPermissions) {
            presenter.callPhone(mActivity,phone);
        } else {
            ToastUtils.showToastShort(R.string.call_permission_no);
        }

    }



    /**
     * Tick counter, incremented on the Timer thread and read and reset to 0 in MyHandler.
     */
    int index = 0;

    /**
     * Runs on the Timer's own background thread. It only counts and posts, and the refresh itself
     * happens in handleMessage on the handler's thread.
     */
    TimerTask task = new TimerTask() {
        @Override
        public void run() {
            index++;
            // Copying the field to a local means the null check and the send use the same
            // reference, even if onDestroy clears the field in between.
            MyHandler handler = myHandler;
            if (handler != null) {
                handler.sendEmptyMessage(0);
            }

        }
    };



    /**
     * A static class with a weak reference, so queued messages do not keep the activity itself
     * reachable through this handler.
     */
    private static class MyHandler extends Handler {

        private WeakReference<Activity> viewReference;

        public MyHandler(Activity tabOrderActivity) {
            viewReference = new WeakReference<Activity>(tabOrderActivity);
        }

        @Override
        public void handleMessage(Message msg) {


            ReceiptUserActivity activity = (ReceiptUserActivity) viewReference.get();

            // When the counter reaches 3 it is reset and the order detail is fetched again without
            // a dialog. That result returns through otherDetail and redraws the route and the
            // technician info.
            if (activity.index == 3){//每计时三次刷新一次订单详情
                activity.index = 0;
                activity.presenter.orderDetailNoDialog(activity.order);
            }

            super.handleMessage(msg);
        }
    }




}
