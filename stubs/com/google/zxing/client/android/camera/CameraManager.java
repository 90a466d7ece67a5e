// Stand-in for the zxing capture module (vendored barcode scanning screen; not served). Only the
// members the app calls. The camera is a device that is not here: this manager opens nothing.
package com.google.zxing.client.android.camera;

import android.content.Context;

/**
 * 扫码相机管理（替身中没有相机）
 */
public class CameraManager {

    public CameraManager(Context context) {
    }
}
