// Stand-in for the AMap search SDK (an outside service: route planning on the maker's servers).
// Only the members the app calls (DrivingRouteOverlay).
package com.amap.api.services.route;

import com.amap.api.services.core.LatLonPoint;

import java.util.List;

/**
 * 驾车路段
 */
public class DriveStep {

    private final List<LatLonPoint> polyline;

    DriveStep(List<LatLonPoint> polyline) {
        this.polyline = polyline;
    }

    public List<LatLonPoint> getPolyline() {
        return polyline;
    }
}
