/*
 * Scans a code through the camera preview driven by BaseCaptureActivity and returns the decoded
 * text to the caller. onCreate sets the layout, a spacer sized to the status bar and a close
 * button, and each onResume passes the inherited cameraManager to the scanner overlay. When the
 * base class reports a decode through dealDecode, the text goes back as the "text" extra with
 * RESULT_OK and the screen finishes.
 */
package com.lorvevia.aijia.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lorvevia.aijia.util.DensityUtil;

import com.lorvevia.aijia.R;
import com.google.zxing.Result;
import com.google.zxing.client.android.AutoScannerView;
import com.google.zxing.client.android.BaseCaptureActivity;

/**
 * 扫描界面
 */
public class ScanCaptureActivity extends BaseCaptureActivity {


    public static final String TAG = ScanCaptureActivity.class.getSimpleName();

    /**
     * 预览控件
     */
    public SurfaceView surfaceView;

    /**
     * 扫描控件
     */
    public AutoScannerView scannerView;

    /**
     * 关闭按钮
     */
    public ImageView closeButton;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_wechat_capture);
        surfaceView = findViewById(R.id.preview_view);
        scannerView = findViewById(R.id.autoscanner_view);
        ViewGroup contentView = (ViewGroup) getWindow().getDecorView();
        // Gives the first child of the window's decor view the light background color from
        // resources.
        contentView.getChildAt(0).setBackgroundColor(getResources().getColor(R.color.color_f5f5f5, null));
        View statusBarView = findViewById(R.id.view_statebar);
        // Width -1 is MATCH_PARENT; the height equals the device status bar height, so the title
        // bar sits below it.
        statusBarView.setLayoutParams(new LinearLayout.LayoutParams(-1, DensityUtil.getStatusBarHeight(this)));

        //初始化标题栏
        closeButton = findViewById(R.id.public_title_left_img);
        closeButton.setVisibility(View.VISIBLE);

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }


    /**
     * 把相机管理器交给扫描控件
     */
    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume after super.onResume, so the overlay uses the camera manager the
        // base class holds at that point.
        scannerView.setCameraManager(cameraManager);
    }

    /*
     按状态栏高度设置顶部内边距
    */
    public void applyStatusBar(boolean isFullScreen, int statusBarColor) {
        // In full screen the decor view is padded at the top by the status bar height and filled
        // with statusBarColor; otherwise all of its padding is removed.
        if (isFullScreen) {
            View decor = this.getWindow().getDecorView();
            decor.setPadding(0, DensityUtil.getStatusBarHeight(this), 0, 0);
            decor.setBackgroundColor(statusBarColor);
        } else {
            View decor = this.getWindow().getDecorView();
            decor.setPadding(0, 0, 0, 0);
        }
    }

    @Override
    public void dealDecode(Result rawResult, Bitmap barcode, float scaleFactor) {
        Intent intent = new Intent();
        intent.putExtra("text", rawResult.getText());
        setResult(RESULT_OK, intent);
        this.finish();
    }

    @Override
    public SurfaceView getSurfaceView() {
        // Falls back to a lookup when the field has not been assigned yet.
        return (surfaceView == null) ? (SurfaceView) findViewById(R.id.preview_view) : surfaceView;
    }

}
