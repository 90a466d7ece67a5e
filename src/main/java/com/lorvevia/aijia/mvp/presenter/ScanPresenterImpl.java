/*
 * Asks for storage write and camera permission through RxPermissions and reports the outcome to
 * the view's initCameraPermissions.
 */
package com.lorvevia.aijia.mvp.presenter;

import android.Manifest;
import android.app.Activity;

import com.lorvevia.aijia.base.BasePresenterImpl;
import com.lorvevia.aijia.mvp.view.ScanView;
import com.lorvevia.aijia.util.permission.RxPermissions;

import rx.functions.Action1;

public class ScanPresenterImpl extends BasePresenterImpl<ScanView> implements ScanPresenter {
    // 获取权限
    @Override
    public void initCameraPermissions(Activity activity) {
        // 获取权限（相机权限、读写权限）
        RxPermissions.getInstance(activity).request(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA).subscribe(new Action1<Boolean>() {
            @Override
            public void call(Boolean aBoolean) {
               // The Boolean from the request is passed through, so the view receives true when it
               // is granted and false otherwise.
               if (aBoolean) {
                    // 已获取权限
                    getMvpView().initCameraPermissions(true);

                } else {
                    getMvpView().initCameraPermissions(false);

                }

            }
        });
    }
}
