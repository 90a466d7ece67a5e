// Stand-in for the AMap 3D map SDK (a map renderer: needs the maker's native library and map servers).
// Only the members the app calls: a camera move, kept as the point it centres on.
package com.amap.api.maps;

import com.amap.api.maps.model.LatLng;

/**
 * 镜头移动
 */
public final class CameraUpdate {

    final LatLng target;

    CameraUpdate(LatLng target) {
        this.target = target;
    }
}
