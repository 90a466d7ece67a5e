// Stand-in for the AMap location SDK (a device: the phone's position, not available here).
// Only the members the app calls. See AMapLocationClient for where the position comes from.
package com.amap.api.location;

/**
 * 定位结果回调
 */
public interface AMapLocationListener {

    void onLocationChanged(AMapLocation location);
}
