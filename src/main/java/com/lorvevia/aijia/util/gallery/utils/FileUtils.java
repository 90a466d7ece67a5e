/*
 * Removes a single file by path. Directories and missing paths are left untouched, and the delete
 * result is discarded.
 */
package com.lorvevia.aijia.util.gallery.utils;

import java.io.File;

/**
 * 文件工具
 */
public class FileUtils {

    /**
     * 删除路径所指的文件
     */
    public static void deleteFile(String path) {
        File file = new File(path);
        if (file.isFile()) {
            file.delete();
        }
    }
}
