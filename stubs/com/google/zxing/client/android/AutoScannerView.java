// Stand-in for the zxing capture module (vendored barcode scanning screen; not served). Only the
// members the app calls. It draws the square scanning frame in the middle of the preview.
package com.google.zxing.client.android;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.google.zxing.client.android.camera.CameraManager;

/**
 * 扫码框
 */
public class AutoScannerView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public AutoScannerView(Context context) {
        this(context, null);
    }

    public AutoScannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
    }

    /**
     * 扫码框按相机预览定位；替身中没有相机，扫码框固定在中间
     */
    public void setCameraManager(CameraManager cameraManager) {
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float side = Math.min(getWidth(), getHeight()) * 0.6f;
        float left = (getWidth() - side) / 2;
        float top = (getHeight() - side) / 2;
        canvas.drawRect(left, top, left + side, top + side, paint);
    }
}
