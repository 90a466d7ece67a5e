package com.lorvevia.aijia.mvp.presenter;

import android.app.Activity;

// 扫码
public interface ScanPresenter {

    // 获取权限
    void initCameraPermissions(Activity activity);
}
