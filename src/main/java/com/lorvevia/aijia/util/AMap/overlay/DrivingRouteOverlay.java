/*
 * Draws one driving route from a DrivePath on an AMap and can later remove it again. addToMap
 * places the start, end and optional via-point markers, plus a marker at the first point of each
 * step, then joins the points of every step into a single polyline. Every marker and polyline it
 * creates is kept in two lists, so removeFromMap takes off exactly those. zoomToSpan frames the
 * start, end and all step points. The two setters only change the drawing when called before
 * addToMap.
 */
package com.lorvevia.aijia.util.AMap.overlay;

import android.content.Context;
import android.graphics.Color;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveStep;
import com.lorvevia.aijia.R;
import com.lorvevia.aijia.util.AMap.AMapUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 驾车路线图层：在地图上画起点、终点、途经点和路线
 */
public class DrivingRouteOverlay {

    /** 路线颜色 */
    private static final int COLOR_ROUTE = Color.parseColor("#3D8BFF");
    /** 路况颜色：没有路况数据时按畅通显示 */
    private static final int COLOR_TRAFFIC_SMOOTH = Color.parseColor("#00B050");
    /** 缩放到路线时四周留白（px） */
    private static final int SPAN_PADDING = 100;

    private final AMap aMap;
    private final DrivePath drivePath;
    private final LatLng startPoint;
    private final LatLng endPoint;
    private final List<LatLonPoint> throughPoints;
    /**
     * Every marker and line this overlay has drawn, owned here until removeFromMap removes and
     * forgets them.
     */
    private final List<Marker> markers = new ArrayList<>();
    private final List<Polyline> polylines = new ArrayList<>();
    private boolean nodeIconVisible = true;
    private boolean isColorfulline = true;

    /**
     * @param throughPoints 途经点，可为 null
     */
    public DrivingRouteOverlay(Context context, AMap aMap, DrivePath drivePath, LatLonPoint start,
                               LatLonPoint end, List<LatLonPoint> throughPoints) {
        this.aMap = aMap;
        this.drivePath = drivePath;
        this.startPoint = AMapUtil.convertToLatLng(start);
        this.endPoint = AMapUtil.convertToLatLng(end);
        this.throughPoints = throughPoints;
    }

    /**
     * 是否显示每个路段起点的标记
     */
    public void setNodeIconVisibility(boolean visible) {
        nodeIconVisible = visible;
    }

    /**
     * 是否用颜色表示路况
     */
    public void setIsColorfulline(boolean colorful) {
        isColorfulline = colorful;
    }

    /**
     * Each call draws a fresh copy without clearing the previous one, so call removeFromMap first
     * when redrawing; otherwise the earlier markers and line stay on the map and stay tracked.
     */
    public void addToMap() {
        addMarker(new MarkerOptions().position(startPoint).icon(BitmapDescriptorFactory.fromResource(R.mipmap.start)));
        addMarker(new MarkerOptions().position(endPoint).icon(BitmapDescriptorFactory.fromResource(R.mipmap.end)));
        if (throughPoints != null) {
            for (LatLonPoint point : throughPoints) {
                // Via points use the default marker icon.
                addMarker(new MarkerOptions().position(AMapUtil.convertToLatLng(point)));
            }
        }
        List<LatLng> points = new ArrayList<>();
        // Step points are appended in step order, so the single line follows the path from the
        // first step to the last; a step with no points adds nothing and gets no node marker.
        for (DriveStep step : drivePath.getSteps()) {
            List<LatLonPoint> stepPoints = step.getPolyline();
            if (nodeIconVisible && !stepPoints.isEmpty()) {
                addMarker(new MarkerOptions().position(AMapUtil.convertToLatLng(stepPoints.get(0))));
            }
            for (LatLonPoint point : stepPoints) {
                points.add(AMapUtil.convertToLatLng(point));
            }
        }
        // The whole route is one line in one colour: COLOR_TRAFFIC_SMOOTH when isColorfulline is
        // set, otherwise COLOR_ROUTE, with no per-segment traffic colouring.
        polylines.add(aMap.addPolyline(new PolylineOptions()
                .addAll(points)
                .color(isColorfulline ? COLOR_TRAFFIC_SMOOTH : COLOR_ROUTE)));
    }

    public void removeFromMap() {
        for (Marker marker : markers) {
            marker.remove();
        }
        for (Polyline polyline : polylines) {
            polyline.remove();
        }
        markers.clear();
        polylines.clear();
    }

    /**
     * 移动镜头，使整条路线可见
     */
    public void zoomToSpan() {
        // Start and end are included first, so the bounds are never empty even if the path has no
        // steps.
        LatLngBounds.Builder builder = LatLngBounds.builder().include(startPoint).include(endPoint);
        for (DriveStep step : drivePath.getSteps()) {
            for (LatLonPoint point : step.getPolyline()) {
                builder.include(AMapUtil.convertToLatLng(point));
            }
        }
        aMap.animateCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), SPAN_PADDING));
    }

    /**
     * Adds to the map and records the returned Marker in one step, so it can be removed later.
     */
    private void addMarker(MarkerOptions options) {
        markers.add(aMap.addMarker(options));
    }
}
