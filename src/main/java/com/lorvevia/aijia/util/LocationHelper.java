/*
 * Runs one high-accuracy AMap location fix per start call and hands the result, with address
 * fields requested, to the listener given at construction. Each start builds its own client on the
 * application context. That client is destroyed inside its own callback just before the result is
 * passed on, so no client outlives its fix.
 */
package com.lorvevia.aijia.util;

import android.content.Context;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;

/**
 * 高德单次定位：start() 后把一次定位结果交给监听
 */
public class LocationHelper {

    public interface LocationListener {
        void onLocation(AMapLocation location);
    }

    private final Context context;
    private final LocationListener listener;

    public LocationHelper(Context context, LocationListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void start() {
        final AMapLocationClient client = new AMapLocationClient(context.getApplicationContext());
        AMapLocationClientOption option = new AMapLocationClientOption();
        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        option.setNeedAddress(true);
        option.setOnceLocation(true);
        client.setLocationOption(option);
        client.setLocationListener(location -> {
            // Destroying first releases the client even if the listener throws; failed fixes reach
            // the listener too, so it has to check the location's error code.
            client.onDestroy();
            listener.onLocation(location);
        });
        client.startLocation();
    }
}
