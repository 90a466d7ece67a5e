// Stand-in for the AMap search SDK (an outside service: route planning on the maker's servers).
// Only the members the app calls.
package com.amap.api.services.core;

/**
 * 搜索用的经纬度点
 */
public class LatLonPoint {

    private final double latitude;
    private final double longitude;

    public LatLonPoint(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    @Override
    public String toString() {
        return latitude + "," + longitude;
    }
}
