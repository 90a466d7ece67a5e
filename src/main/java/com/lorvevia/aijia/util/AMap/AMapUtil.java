package com.lorvevia.aijia.util.AMap;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.LatLonPoint;
import com.lorvevia.aijia.R;

/**
 * 高德地图工具：坐标转换、调起高德地图导航
 */
public class AMapUtil {

    /** 高德地图 App 的包名 */
    private static final String GAODE_PACKAGE = "com.autonavi.minimap";

    /**
     * Copies latitude and longitude unchanged; a null point throws NullPointerException.
     */
    public static LatLng convertToLatLng(LatLonPoint point) {
        return new LatLng(point.getLatitude(), point.getLongitude());
    }

    /**
     * 调起高德地图导航到目的地（调用前须确认已安装高德地图）
     *
     * @param point   目的地
     * @param address 目的地名称
     */
    public static void startNative_Gaode(Activity activity, LatLonPoint point, String address) {
        // The app name and place name are URI-encoded so spaces, '&' or non-ASCII text cannot
        // break the query string; the coordinates go in as Java's default double text.
        String uri = "androidamap://navi?sourceApplication=" + Uri.encode(activity.getString(R.string.app_name))
                + "&poiname=" + Uri.encode(address)
                + "&lat=" + point.getLatitude()
                + "&lon=" + point.getLongitude()
                + "&dev=0&style=2";
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        // Pinning the package means no other app can answer; if that app is absent, startActivity
        // throws ActivityNotFoundException, hence the install check callers need beforehand.
        intent.setPackage(GAODE_PACKAGE);
        activity.startActivity(intent);
    }
}
