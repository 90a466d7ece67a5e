/*
 * Presenter for a user profile screen, shaped like the master variant but loading
 * /personal/baseInfo into a BaseInfoEntity. Permission requests run through RxPermissions and hand
 * the emitted Boolean to MyUserView. Network calls go through MyUserModel and subscribe a
 * MyObserver built with the endpoint path and the view, whose next() forwards success to the view.
 */
package com.lorvevia.aijia.mvp.presenter;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import androidx.core.app.ActivityCompat;

import com.lorvevia.aijia.base.BaseApplication;
import com.lorvevia.aijia.base.BasePresenterImpl;
import com.lorvevia.aijia.listener.MyObserver;
import com.lorvevia.aijia.mvp.model.MyUserModel;
import com.lorvevia.aijia.mvp.model.MyUserModelImpl;
import com.lorvevia.aijia.mvp.view.MyUserView;
import com.lorvevia.aijia.net.entity.BaseInfoEntity;
import com.lorvevia.aijia.net.entity.BaseResult;
import com.lorvevia.aijia.net.entity.EmptyEntity;
import com.lorvevia.aijia.util.ToastUtils;
import com.lorvevia.aijia.util.permission.RxPermissions;

import rx.functions.Action1;

public class MyUserPresenterImpl extends BasePresenterImpl<MyUserView> implements MyUserPresenter {

    private MyUserModel model = new MyUserModelImpl();


    /**
     * Storage-write and camera are requested in one call; the view gets the single emitted Boolean
     * as is.
     */
    @Override
    public void initPermissions(Activity mActivity) {
        RxPermissions.getInstance(mActivity)
                .request(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.CAMERA)
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean grantResults) {
                        getMvpView().initPermissions(grantResults);
                    }
                });
    }

    /**
     * The dial intent starts only when CALL_PHONE is already granted to the application; otherwise
     * the call silently does nothing.
     */
    @Override
    public void callPhone(Activity mActivity, String phoneNum) {
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNum));
        if (ActivityCompat.checkSelfPermission(BaseApplication.getApplication(), Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
            mActivity.startActivity(intent);
        }
    }

    /**
     * The number rides along to the view with the permission result, so the view can decide
     * whether to dial.
     */
    @Override
    public void initCallPermissions(Activity mActivity, final String phone) {
        RxPermissions.getInstance(mActivity)
                .request(Manifest.permission.CALL_PHONE)
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean grantResults) {
                        getMvpView().initCallPermissions(grantResults,phone);
                    }
                });
    }

    /**
     * The final imgArry is echoed to the view after success, so the view receives exactly the
     * value it submitted.
     */
    @Override
    public void saveBackgroundImg(final String imgArry) {
        getMvpView().showDialog(false);
        model.saveBackgroundImg(imgArry)
                .subscribe(new MyObserver<BaseResult<EmptyEntity>>("/personal/saveBackgroundImg",getMvpView()) {
                    @Override
                    protected void next(BaseResult<EmptyEntity> result) {
                        ToastUtils.showToastShort(result.getMessage());
                        getMvpView().saveBackgroundImg(imgArry);
                    }
                });
    }

    /**
     * The dialog is shown before the request, and the result reaches the view only when data is
     * non-null.
     */
    @Override
    public void baseInfo() {
        getMvpView().showDialog(false);
        model.baseInfo()
                .subscribe(new MyObserver<BaseResult<BaseInfoEntity>>("/personal/baseInfo",getMvpView()) {
                    @Override
                    protected void next(BaseResult<BaseInfoEntity> result) {
                        BaseInfoEntity data = result.getData();
                        if (data != null) {
                            getMvpView().baseInfo(data);
                        }
                    }
                });

    }

    /**
     * Sent without a showDialog call. On success the server message is toasted and the view is
     * notified with no data.
     */
    @Override
    public void recommend() {
        model.recommend()
                .subscribe(new MyObserver<BaseResult<EmptyEntity>>("/home/recommend",getMvpView()) {
                    @Override
                    protected void next(BaseResult<EmptyEntity> result) {
                        ToastUtils.showToastShort(result.getMessage());
                        getMvpView().recommend();
                    }
                });
    }
}
