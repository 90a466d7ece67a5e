// Stand-in for PictureSelector 2.x (picking pictures from the gallery or the camera, not served).
// Only the members the app calls.
package com.luck.picture.lib.tools;

import android.os.Build;

/**
 * 系统版本判断
 */
public final class SdkVersionUtils {

    private SdkVersionUtils() {
    }

    /** 是否 Android Q (10) 及以上 */
    public static boolean checkedAndroid_Q() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
    }
}
