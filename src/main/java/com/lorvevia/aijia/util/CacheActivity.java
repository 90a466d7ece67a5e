/*
 * Keeps a static, app-wide list of registered activities so they can all be finished together, or
 * just those of one exact class. Both finishing methods loop over a copy of the list, so changes
 * to it during finish cannot break the loop.
 */
package com.lorvevia.aijia.util;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 记录打开的页面，便于一起关闭
 */
public class CacheActivity {

    public static List<Activity> activityList = new ArrayList<>();

    public static void addActivity(Activity activity) {
        activityList.add(activity);
    }

    /**
     * 关闭所有记录的页面
     */
    public static void finishActivity() {
        for (Activity activity : new ArrayList<>(activityList)) {
            activity.finish();
        }
        activityList.clear();
    }

    /**
     * 关闭某一类页面
     */
    public static void finishSingleActivityByClass(Class<?> cls) {
        for (Activity activity : new ArrayList<>(activityList)) {
            // Exact class match: subclasses of cls are left running.
            if (activity.getClass().equals(cls)) {
                activity.finish();
                activityList.remove(activity);
            }
        }
    }
}
