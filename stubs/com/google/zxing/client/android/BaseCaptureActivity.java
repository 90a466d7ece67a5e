// Stand-in for the zxing capture module (vendored barcode scanning screen; not served). Only the
// members the app calls. The camera is a device that is not here: the screen shows the subclass's
// layout with its preview surface, but nothing is ever scanned, so dealDecode is never called.
package com.google.zxing.client.android;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.SurfaceView;

import com.google.zxing.Result;
import com.google.zxing.client.android.camera.CameraManager;

/**
 * 扫码界面基类：子类给出预览控件并处理扫码结果
 */
public abstract class BaseCaptureActivity extends Activity {

    /** 在 onResume 中建好 */
    protected CameraManager cameraManager;

    @Override
    protected void onResume() {
        super.onResume();
        cameraManager = new CameraManager(getApplication());
    }

    /**
     * 扫到码时调用
     *
     * @param scaleFactor 识别图片相对预览的缩放
     */
    public abstract void dealDecode(Result rawResult, Bitmap barcode, float scaleFactor);

    /** 相机预览控件 */
    public abstract SurfaceView getSurfaceView();
}
