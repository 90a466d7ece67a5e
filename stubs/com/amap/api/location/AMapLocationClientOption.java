// Stand-in for the AMap location SDK (a device: the phone's position, not available here).
// Only the members the app calls; the reported position is a setting, so these options change nothing.
package com.amap.api.location;

/**
 * 定位参数（替身中不影响定位结果）
 */
public class AMapLocationClientOption {

    public enum AMapLocationMode {
        Hight_Accuracy
    }

    public void setLocationMode(AMapLocationMode locationMode) {
    }

    public void setNeedAddress(boolean needAddress) {
    }

    public void setOnceLocation(boolean onceLocation) {
    }

    public void setWifiActiveScan(boolean wifiActiveScan) {
    }

    public void setMockEnable(boolean mockEnable) {
    }

    public void setInterval(long interval) {
    }
}
