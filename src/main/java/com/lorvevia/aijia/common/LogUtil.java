/*
 * Writes info-level logs; the one-argument form uses the fixed tag aijia.
 */
package com.lorvevia.aijia.common;

import android.util.Log;

/**
 * 日志
 */
public class LogUtil {

    private static final String TAG = "aijia";

    public static void info(String msg) {
        info(TAG, msg);
    }

    public static void info(String tag, String msg) {
        Log.i(tag, msg);
    }
}
