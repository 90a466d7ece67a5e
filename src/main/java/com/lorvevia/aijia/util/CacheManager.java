/*
 * Reports and clears the app's internal cache directory through one eager singleton. getCacheSize
 * sums file lengths recursively and formats the total. clearCache deletes through ClearCacheUtil
 * and then posts a CacheEvent on the default EventBus, so subscribers can refresh, for example by
 * calling getCacheSize again.
 */
package com.lorvevia.aijia.util;

import android.content.Context;
import android.text.format.Formatter;

import com.lorvevia.aijia.event.CacheEvent;

import org.greenrobot.eventbus.EventBus;

import java.io.File;

/**
 * 应用缓存（内部缓存目录）的大小和清除；清除后发出 CacheEvent
 */
public class CacheManager {

    private static final CacheManager instance = new CacheManager();

    public static CacheManager getInstance() {
        return instance;
    }

    /**
     * 缓存大小，如 "1.2 MB"
     */
    public String getCacheSize(Context context) {
        return Formatter.formatFileSize(context, sizeOf(context.getCacheDir()));
    }

    public void clearCache(Context context) {
        ClearCacheUtil.cleanInternalCache(context);
        EventBus.getDefault().post(new CacheEvent());
    }

    private long sizeOf(File file) {
        // A plain file adds its length; a directory adds only what it contains, and one that
        // cannot be listed (listFiles returns null) adds 0.
        if (!file.isDirectory()) {
            return file.length();
        }
        long size = 0;
        File[] files = file.listFiles();
        if (files != null) {
            for (File child : files) {
                size += sizeOf(child);
            }
        }
        return size;
    }
}
