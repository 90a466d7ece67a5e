// Stand-in for the AMap search SDK (an outside service: route planning on the maker's servers).
// Only the members the app calls. calculateDriveRouteAsyn plans one straight path from start to end:
// its distance by the haversine formula, its duration at a fixed 30 km/h, reported to the listener
// on the main thread with code 1000 (the service's success code).
package com.amap.api.services.route;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * 路径规划
 */
public class RouteSearch {

    /** 驾车：速度优先 */
    public static final int DrivingDefault = 0;

    /** 成功的返回码 */
    private static final int CODE_SUCCESS = 1000;
    private static final double EARTH_RADIUS_METERS = 6371000;
    /** 30 km/h，米每秒 */
    private static final double DRIVE_SPEED = 30 * 1000 / 3600.0;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnRouteSearchListener listener;

    public interface OnRouteSearchListener {
        void onBusRouteSearched(BusRouteResult result, int errorCode);

        void onDriveRouteSearched(DriveRouteResult result, int errorCode);

        void onWalkRouteSearched(WalkRouteResult result, int errorCode);

        void onRideRouteSearched(RideRouteResult result, int errorCode);
    }

    /**
     * 起点和终点
     */
    public static class FromAndTo {

        private final LatLonPoint from;
        private final LatLonPoint to;

        public FromAndTo(LatLonPoint from, LatLonPoint to) {
            this.from = from;
            this.to = to;
        }

        public LatLonPoint getFrom() {
            return from;
        }

        public LatLonPoint getTo() {
            return to;
        }
    }

    /**
     * 驾车查询：起终点、驾车模式、途经点、避让区域、避让道路（替身只用起终点）
     */
    public static class DriveRouteQuery {

        private final FromAndTo fromAndTo;

        /**
         * Mode, pass-by points and avoid areas and roads are ignored in this stub, unlike AMap,
         * where they shape the route.
         */
        public DriveRouteQuery(FromAndTo fromAndTo, int mode, List<LatLonPoint> passedByPoints,
                               List<List<LatLonPoint>> avoidPolygons, String avoidRoad) {
            this.fromAndTo = fromAndTo;
        }

        public FromAndTo getFromAndTo() {
            return fromAndTo;
        }
    }

    public RouteSearch(Context context) {
    }

    public void setRouteSearchListener(OnRouteSearchListener listener) {
        this.listener = listener;
    }

    /**
     * Gives a straight line from start to end, unlike AMap's road route from its servers. The
     * duration is distance / 8.33 m/s, so 10 km gives 1200 s. The result is always posted to the
     * main thread with code 1000.
     */
    public void calculateDriveRouteAsyn(DriveRouteQuery query) {
        LatLonPoint from = query.getFromAndTo().getFrom();
        LatLonPoint to = query.getFromAndTo().getTo();
        double distance = haversine(from, to);
        DriveStep step = new DriveStep(Arrays.asList(from, to));
        DrivePath path = new DrivePath((float) distance, Math.round(distance / DRIVE_SPEED),
                Collections.singletonList(step));
        DriveRouteResult result = new DriveRouteResult(from, to, Collections.singletonList(path));
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onDriveRouteSearched(result, CODE_SUCCESS);
                }
            }
        });
    }

    /**
     * 两点间的大圆距离（米）
     */
    private static double haversine(LatLonPoint a, LatLonPoint b) {
        double lat1 = Math.toRadians(a.getLatitude());
        double lat2 = Math.toRadians(b.getLatitude());
        double dLat = lat2 - lat1;
        double dLng = Math.toRadians(b.getLongitude() - a.getLongitude());
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        // Clamping sqrt(h) to 1 keeps asin defined when rounding pushes it past 1 for points at
        // opposite ends of the earth.
        return 2 * EARTH_RADIUS_METERS * Math.asin(Math.min(1, Math.sqrt(h)));
    }
}
