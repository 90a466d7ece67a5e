/*
 * Backs a service-notice screen: it requests the call permission, opens the dialer for a number,
 * and loads or acts on a notice through the model. Each network call shows a dialog, subscribes a
 * MyObserver tagged with the endpoint path, and hands the result to the view.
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
import com.lorvevia.aijia.mvp.model.AddSingleModel;
import com.lorvevia.aijia.mvp.model.AddSingleModelImpl;
import com.lorvevia.aijia.mvp.view.AddSingleView;
import com.lorvevia.aijia.net.entity.AddOrderServiceNoticeDetailEntity;
import com.lorvevia.aijia.net.entity.BaseResult;
import com.lorvevia.aijia.net.entity.EmptyEntity;
import com.lorvevia.aijia.util.ToastUtils;
import com.lorvevia.aijia.util.permission.RxPermissions;

import rx.functions.Action1;

public class AddSinglePresenterImpl extends BasePresenterImpl<AddSingleView> implements AddSinglePresenter{

    private AddSingleModel model;
    public AddSinglePresenterImpl() {
        model = new AddSingleModelImpl();
    }


    //打电话
    @Override
    public void callPhone(Activity activity, String details_call_phone) {
        //用intent启动拨打电话
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + details_call_phone));
        // The dialer opens only when CALL_PHONE is granted for the application; otherwise the
        // method returns without any feedback.
        if (ActivityCompat.checkSelfPermission(BaseApplication.getApplication(), Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
            activity.startActivity(intent);
        }
    }

    @Override
    public void initCallPermissions(final Activity activity, final String details_call_phone) {
        RxPermissions.getInstance(activity)
                .request(Manifest.permission.CALL_PHONE)
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean aBoolean) {
                        // Both the Boolean result and the number are handed to the view, so the
                        // number is at hand when the permission result arrives.
                        getMvpView().initCallPermissions(aBoolean, details_call_phone);
                    }
                });
    }

    @Override
    public void addOrderServiceNoticeDetail(String target_id) {
        getMvpView().showDialog(false);
        model.addOrderServiceNoticeDetail(target_id)
                .subscribe(new MyObserver<BaseResult<AddOrderServiceNoticeDetailEntity>>("/order/addOrderServiceNoticeDetail", getMvpView()) {
                    @Override
                    protected void next(BaseResult<AddOrderServiceNoticeDetailEntity> baseResult) {
                        AddOrderServiceNoticeDetailEntity entity = baseResult.getData();
                        // A success with null data leaves the view untouched.
                        if (entity != null){
                            getMvpView().addOrderServiceNoticeDetail(entity);
                        }
                    }
                });

    }

    @Override
    public void addOrderServiceNoticeOperation(String target_id, final String type) {
        getMvpView().showDialog(false);
        model.addOrderServiceNoticeOperation(target_id, type)
                .subscribe(new MyObserver<BaseResult<EmptyEntity>>("/order/addOrderServiceNoticeOperation", getMvpView()) {
                    @Override
                    protected void next(BaseResult<EmptyEntity> baseResult) {
                        ToastUtils.showToastShort(baseResult.getMessage());
                        // After the server message is toasted, the view receives the same
                        // target_id and type that were sent.
                        getMvpView().addOrderServiceNoticeOperation(target_id,type);
                    }
                });
    }
}
