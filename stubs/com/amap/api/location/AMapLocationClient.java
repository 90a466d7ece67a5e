// Stand-in for the AMap location SDK (a device: the phone's position, not available here).
// The position is a setting: system properties aijia.lat, aijia.lng, aijia.province, aijia.city,
// aijia.district, aijia.street, aijia.aoi and aijia.address, by default a fixed place in Shanghai.
// Each startLocation() reports that position once to the listener, on the main thread.
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * 定位客户端：startLocation() 后在主线程把设定的位置报给监听
 */
public class AMapLocationClient {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private AMapLocationListener listener;

    private final Runnable report = new Runnable() {
        @Override
        public void run() {
            if (listener != null) {
                listener.onLocationChanged(currentLocation());
            }
        }
    };

    public AMapLocationClient(Context context) {
    }

    public void setLocationOption(AMapLocationClientOption option) {
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    /**
     * 开始定位；还没报出的一次不会重复报
     */
    public void startLocation() {
        handler.removeCallbacks(report);
        handler.post(report);
    }

    public void stopLocation() {
        handler.removeCallbacks(report);
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
    }

    private static AMapLocation currentLocation() {
        return new AMapLocation(
                Double.parseDouble(System.getProperty("aijia.lat", "31.2304")),
                Double.parseDouble(System.getProperty("aijia.lng", "121.4737")),
                System.getProperty("aijia.province", "上海市"),
                System.getProperty("aijia.city", "上海市"),
                System.getProperty("aijia.district", "黄浦区"),
                System.getProperty("aijia.street", "人民大道"),
                System.getProperty("aijia.aoi", "人民广场"),
                System.getProperty("aijia.address", "上海市黄浦区人民大道200号"));
    }
}
