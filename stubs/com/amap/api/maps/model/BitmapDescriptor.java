// Stand-in for the AMap 3D map SDK (a map renderer: needs the maker's native library and map servers).
// Only the members the app calls.
package com.amap.api.maps.model;

/**
 * 标记图标：只记下资源 id
 */
public final class BitmapDescriptor {

    private final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }

    public int getResourceId() {
        return resourceId;
    }
}
