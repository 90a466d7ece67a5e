/*
 * Presenter for a master profile screen: it turns view requests into permission prompts, a dial
 * intent, or model calls whose results go back to a MyMasterView. Each network method subscribes a
 * MyObserver built with the endpoint path and the view. On success the anonymous next() forwards
 * the result to the matching view method. Permission methods go through RxPermissions and pass the
 * single emitted Boolean straight to the view. The view is fetched again with getMvpView() inside
 * each callback, not captured when the call starts.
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
import com.lorvevia.aijia.mvp.model.MyMasterModel;
import com.lorvevia.aijia.mvp.model.MyMasterModelImpl;
import com.lorvevia.aijia.mvp.view.MyMasterView;
import com.lorvevia.aijia.net.entity.BaseResult;
import com.lorvevia.aijia.net.entity.EmptyEntity;
import com.lorvevia.aijia.net.entity.MasterBaseInfoEntity;
import com.lorvevia.aijia.util.ToastUtils;
import com.lorvevia.aijia.util.permission.RxPermissions;

import rx.functions.Action1;

public class MyMasterPresenterImpl extends BasePresenterImpl<MyMasterView> implements MyMasterPresenter {

    /**
     * Every network request on this screen goes through this one model instance, created with the
     * presenter.
     */
    private MyMasterModel model = new MyMasterModelImpl();

    /**
     * Builds an ACTION_DIAL intent for a tel: URI and starts it only when CALL_PHONE is already
     * granted to the application. Otherwise it returns without any feedback, so
     * initCallPermissions is the path for obtaining that permission.
     */
    @Override
    public void callPhone(Activity mActivity, String phoneNum) {
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNum));
        if (ActivityCompat.checkSelfPermission(BaseApplication.getApplication(), Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
            mActivity.startActivity(intent);
        }
    }

    /**
     * Storage-write and camera are requested in one call, and the view receives whatever Boolean
     * RxPermissions emits, unchanged.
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
     * imgArry is final so the success callback can hand the same value back to the view after the
     * request completes.
     */
    @Override
    public void saveBackgroundImg(final String imgArry) {
        getMvpView().showDialog(false);
        model.saveBackgroundImg(imgArry)
                .subscribe(new MyObserver<BaseResult<EmptyEntity>>("/personal/saveBackgroundImg",getMvpView()) {
                    @Override
                    protected void next(BaseResult<EmptyEntity> result) {
                        ToastUtils.showToastShort(result.getMessage());
                        // After the server's message is shown, the submitted string is echoed back
                        // to the view rather than re-read from the response.
                        getMvpView().saveBackgroundImg(imgArry);
                    }
                });
    }

    /**
     * The phone number is only carried through to the view together with the permission result; no
     * dial happens here.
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
                });    }

    /**
     * A response whose data is null is dropped, so the view gets no masterBaseInfo callback in
     * that case.
     */
    @Override
    public void masterBaseInfo() {
        getMvpView().showDialog(false);
        model.masterBaseInfo()
                .subscribe(new MyObserver<BaseResult<MasterBaseInfoEntity>>("/personal/masterBaseInfo",getMvpView()) {
                    @Override
                    protected void next(BaseResult<MasterBaseInfoEntity> result) {
                        MasterBaseInfoEntity data = result.getData();
                        if (data != null) {
                            getMvpView().masterBaseInfo(data);
                        }
                    }
                });
    }

    /**
     * No showDialog call precedes this request, unlike the others. On success the message is
     * toasted and the view is notified with no data.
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
