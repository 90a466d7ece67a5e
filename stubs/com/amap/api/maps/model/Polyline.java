// Stand-in for the AMap 3D map SDK (a map renderer: needs the maker's native library and map servers).
// Only the members the app calls (DrivingRouteOverlay). A polyline lives in its map's list until removed.
package com.amap.api.maps.model;

import java.util.List;

/**
 * 地图上的折线
 */
public final class Polyline {

    private final List<Polyline> owner;
    private final PolylineOptions options;

    public Polyline(List<Polyline> owner, PolylineOptions options) {
        this.owner = owner;
        this.options = options;
    }

    public List<LatLng> getPoints() {
        return options.getPoints();
    }

    public int getColor() {
        return options.getColor();
    }

    public void remove() {
        owner.remove(this);
    }
}
