// Stand-in for PictureSelector 2.x (picking pictures from the gallery or the camera, not served).
// Only the members the app calls.
package com.luck.picture.lib.tools;

import android.content.Context;

/**
 * 选图缓存文件
 */
public final class PictureFileUtils {

    private PictureFileUtils() {
    }

    /**
     * 删除选图时留下的缓存（压缩、裁剪的文件）：替身不产生缓存文件，没有要删的
     */
    public static void deleteCacheDirFile(Context context, int type) {
    }
}
