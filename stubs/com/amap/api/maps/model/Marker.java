// Stand-in for the AMap 3D map SDK (a map renderer: needs the maker's native library and map servers).
// Only the members the app calls. A marker lives in its map's list until removed.
package com.amap.api.maps.model;

import java.util.List;

/**
 * 地图上的标记
 */
public final class Marker {

    private final List<Marker> owner;
    private final LatLng position;
    private final BitmapDescriptor icon;

    public Marker(List<Marker> owner, MarkerOptions options) {
        this.owner = owner;
        this.position = options.getPosition();
        this.icon = options.getIcon();
    }

    public LatLng getPosition() {
        return position;
    }

    public BitmapDescriptor getIcon() {
        return icon;
    }

    public void remove() {
        owner.remove(this);
    }
}
