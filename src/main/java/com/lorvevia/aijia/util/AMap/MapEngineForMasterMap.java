/*
 * Holds one lazily created engine that drives a static AMap location client for repeated
 * high-accuracy fixes with addresses, every 30 seconds by default, and forwards each result to a
 * single OnLocationListener. The first getInstance or setOnLocationListener call builds and
 * configures it, and startLocation registers it as the SDK listener and starts updates.
 * onLocationChanged saves the latest coordinates, then calls back. stop pauses the same client,
 * whereas stopLocation destroys it and drops the engine, so the next call creates a new one whose
 * listener must be set again.
 */
package com.lorvevia.aijia.util.AMap;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.model.LatLng;
import com.lorvevia.aijia.base.BaseApplication;

/**
 * 定位的业务逻辑类
 */
public class MapEngineForMasterMap implements AMapLocationListener {

    /**
     * Null until getInstance or setOnLocationListener first runs, and returned to null by
     * stopLocation.
     */
    private static MapEngineForMasterMap instance;
    private static AMapLocationClient mlocationClient = null;
    /**
     * 定位参数设置
     */
    private AMapLocationClientOption mLocationOption = null;
    private OnLocationListener callback;
    private LatLng latLng;
    /**
     * 纬度
     */
    private double lat = 0;
    /**
     * 经度
     */
    private double lng = 0;
    private String addrStr = "";
    /**
     * Interval in milliseconds for setInterval, 30000 here, replaced only when getInstance(int) is
     * the call that builds the instance.
     */
    private int intervalTime = 30000;

    private MapEngineForMasterMap() {
        mlocationClient = new AMapLocationClient(BaseApplication.getApplication());
        initLoc();
        mlocationClient.setLocationOption(mLocationOption);
    }

    private MapEngineForMasterMap(int time) {
        mlocationClient = new AMapLocationClient(BaseApplication.getApplication());
        this.intervalTime = time;
        initLoc();
        mlocationClient.setLocationOption(mLocationOption);
    }

    public LatLng getLatLng() {
        return latLng;
    }

    public static MapEngineForMasterMap getInstance() {
        if (instance == null) {
            instance = new MapEngineForMasterMap();
        }
        return instance;
    }

    /**
     * The given time applies only if no instance exists yet; an existing instance is returned
     * unchanged with its first interval.
     */
    public static MapEngineForMasterMap getInstance(int time) {
        if (instance == null) {
            instance = new MapEngineForMasterMap(time);
        }
        return instance;
    }

    public static void startLocation() {
        getInstance().start();
    }

    /**
     * The SDK listener is set only here, so onLocationChanged receives nothing until startLocation
     * has run.
     */
    private void start() {
        if (null != mlocationClient) {
            // 设置定位监听
            mlocationClient.setLocationListener(this);
            // 启动定位
            mlocationClient.startLocation();
        }
    }

    public void stop() {
        if (mlocationClient != null) {
            mlocationClient.stopLocation();
        }
    }

    /**
     * In contrast to stop, the client is destroyed and both statics are cleared, so the callback
     * and cached position are dropped.
     */
    public static void stopLocation() {
        if (null != mlocationClient) {
            // 停止定位
            mlocationClient.stopLocation();
            // 销毁定位客户端
            mlocationClient.onDestroy();
        }
        mlocationClient = null;
        instance = null;
    }

    /**
     * 初始化定位
     */
    private void initLoc() {
        mLocationOption = new AMapLocationClientOption();
        // 设置定位模式
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        // 设置是否返回地址信息
        mLocationOption.setNeedAddress(true);
        //设置是否只定位一次,默认为false
        mLocationOption.setOnceLocation(false);
        //设置是否强制刷新WIFI，默认为强制刷新
        mLocationOption.setWifiActiveScan(true);
        //设置是否允许模拟位置,默认为false，不允许模拟位置
        mLocationOption.setMockEnable(false);
        //设置定位时间间隔
        mLocationOption.setInterval(intervalTime);
        mlocationClient.startLocation();
    }

    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        // Nothing is cached unless a callback is set, so getLatLng stays null until a listener is
        // registered and a fix with error code 0 arrives. A callback exception is caught below,
        // and if onLocationSuccess throws, onLocationSuccess2 is skipped.
        try {
            if (callback != null) {
                if (amapLocation != null) {
                    if (amapLocation.getErrorCode() == 0) {
                        lat = amapLocation.getLatitude();
                        lng = amapLocation.getLongitude();
                        addrStr = amapLocation.getAddress();
                        latLng = new LatLng(lat, lng);
                        callback.onLocationSuccess(latLng);
                        callback.onLocationSuccess2(amapLocation);
                    } else {
                        //定位失败
                        callback.onLocationError(amapLocation.getErrorCode());
                    }
                } else {
                    // A null location is signalled with error code -1.
                    callback.onLocationError(-1);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Creates the instance at the 30-second default when none exists, and replaces any listener
     * set before, since just one is stored.
     */
    public static void setOnLocationListener(OnLocationListener callback) {
        MapEngineForMasterMap.getInstance().callback = callback;
    }

    public interface OnLocationListener {
        void onLocationSuccess(LatLng latLng);

        void onLocationSuccess2(AMapLocation amapLocation);

        void onLocationError(int code);
    }
}
