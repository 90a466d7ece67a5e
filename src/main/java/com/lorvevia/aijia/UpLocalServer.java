/*
 * Runs AMap location updates inside a bound service and keeps only the latest successful fix in
 * memory. A client binds, gets the instance through MyBinder.getService(), and calls start().
 * Updates then arrive in onLocationChanged every INTERVAL milliseconds. stopLocation() and
 * onDestroy() tear the location client down.
 */
package com.lorvevia.aijia;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;

/**
 * 大师端定位服务：绑定后 start() 开始定位，保留最近一次定位结果
 * （服务端没有上传位置的接口，所以不上传）
 */
public class UpLocalServer extends Service implements AMapLocationListener {

    /** 定位间隔（毫秒） */
    private static final long INTERVAL = 30000;

    /**
     * Returned on every bind, so all in-process clients share this one service instance.
     */
    private final MyBinder binder = new MyBinder();
    private AMapLocationClient locationClient;
    private AMapLocation lastLocation;

    public class MyBinder extends Binder {
        public UpLocalServer getService() {
            return UpLocalServer.this;
        }
    }

    public UpLocalServer() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    /**
     * 开始定位
     */
    public void start() {
        // The client is built lazily once; repeated start() calls reuse it and only restart
        // location.
        if (locationClient == null) {
            AMapLocationClientOption option = new AMapLocationClientOption();
            option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            option.setNeedAddress(true);
            // Continuous mode, so the INTERVAL of 30000 ms (one fix every 30 s) applies.
            option.setOnceLocation(false);
            option.setInterval(INTERVAL);
            locationClient = new AMapLocationClient(getApplicationContext());
            locationClient.setLocationOption(option);
            locationClient.setLocationListener(this);
        }
        locationClient.startLocation();
    }

    /**
     * 停止定位
     */
    public void stopLocation() {
        if (locationClient != null) {
            locationClient.stopLocation();
            locationClient.onDestroy();
            // Nulling the field makes the next start() build a fresh client, since this one has
            // been destroyed.
            locationClient = null;
        }
    }

    /**
     * 最近一次定位结果，还没有时为 null
     */
    public AMapLocation getLastLocation() {
        return lastLocation;
    }

    @Override
    public void onLocationChanged(AMapLocation location) {
        // Null results and any nonzero error code are dropped, so lastLocation keeps the previous
        // good fix.
        if (location != null && location.getErrorCode() == 0) {
            lastLocation = location;
        }
    }

    @Override
    public void onDestroy() {
        stopLocation();
        super.onDestroy();
    }
}
