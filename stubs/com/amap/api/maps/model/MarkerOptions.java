// Stand-in for the AMap 3D map SDK (a map renderer: needs the maker's native library and map servers).
// Only the members the app calls.
package com.amap.api.maps.model;

/**
 * 标记参数
 */
public final class MarkerOptions {

    private LatLng position;
    private BitmapDescriptor icon;

    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    public MarkerOptions icon(BitmapDescriptor icon) {
        this.icon = icon;
        return this;
    }

    public LatLng getPosition() {
        return position;
    }

    public BitmapDescriptor getIcon() {
        return icon;
    }
}
