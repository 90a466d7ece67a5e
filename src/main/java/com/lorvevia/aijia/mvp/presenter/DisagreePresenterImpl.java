/*
 * Asks for external-storage write and camera permissions through RxPermissions and, once the
 * request emits, calls the attached view's initCameraPermissions(true).
 */
package com.lorvevia.aijia.mvp.presenter;

import android.Manifest;
import android.app.Activity;

import com.lorvevia.aijia.base.BasePresenterImpl;
import com.lorvevia.aijia.mvp.model.DisagreeModel;
import com.lorvevia.aijia.mvp.model.DisagreeModelImpl;
import com.lorvevia.aijia.mvp.view.DisagreeView;
import com.lorvevia.aijia.util.permission.RxPermissions;

import rx.functions.Action1;

public class DisagreePresenterImpl extends BasePresenterImpl<DisagreeView> implements DisagreePresenter {

    private DisagreeModel model = new DisagreeModelImpl();


    @Override
    public void initCameraPermissions(Activity activity) {
        // Both permissions go in a single request, and the subscriber receives one Boolean for the
        // pair. The view must still be attached when that value arrives, because getMvpView() is
        // dereferenced inside the callback.
        RxPermissions.getInstance(activity)
                .request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean aBoolean) {
                        getMvpView().initCameraPermissions(true);
                    }
                });
    }
}
