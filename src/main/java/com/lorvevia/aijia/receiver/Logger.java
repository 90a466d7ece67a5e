/*
 * Thin wrapper that passes a tag and message straight to Android's debug log.
 */
package com.lorvevia.aijia.receiver;

import android.util.Log;

/**
 * 日志
 */
public class Logger {

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }
}
