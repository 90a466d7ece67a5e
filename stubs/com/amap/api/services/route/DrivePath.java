// Stand-in for the AMap search SDK (an outside service: route planning on the maker's servers).
// Only the members the app calls.
package com.amap.api.services.route;

import java.util.List;

/**
 * 一条驾车路线
 */
public class DrivePath {

    private final float distance;
    private final long duration;
    private final List<DriveStep> steps;

    DrivePath(float distance, long duration, List<DriveStep> steps) {
        this.distance = distance;
        this.duration = duration;
        this.steps = steps;
    }

    /** 距离（米） */
    public float getDistance() {
        return distance;
    }

    /** 预计耗时（秒） */
    public long getDuration() {
        return duration;
    }

    public List<DriveStep> getSteps() {
        return steps;
    }
}
