/*
 * Deletes every regular file under the app's internal cache directory, walking subdirectories
 * recursively but leaving all directories in place.
 */
package com.lorvevia.aijia.util;

import android.content.Context;

import java.io.File;

/**
 * 清除缓存
 */
public class ClearCacheUtil {

    /**
     * 清除本应用内部缓存目录（/data/data/包名/cache）下的文件
     */
    public static void cleanInternalCache(Context context) {
        deleteFilesByDirectory(context.getCacheDir());
    }

    /**
     * 删除目录下的文件，保留目录本身（Glide 的磁盘缓存目录仍在使用中）
     */
    private static void deleteFilesByDirectory(File directory) {
        File[] files = directory.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                deleteFilesByDirectory(file);
            } else {
                // The result of delete is ignored, so a file that cannot be removed simply stays.
                file.delete();
            }
        }
    }
}
