/*
 * Backs the master's cancel-order screen: phone calls, cancel-notice details looked up either by
 * order or by notice id, answering a notice, and the order's own details. Each network method
 * shows the view's dialog and subscribes to the model call with its endpoint path. Of the detail
 * calls, orderDetail and both notice lookups pass data to the view only when it is non-null.
 * callPhone and initCallPermissions share the CALL_PHONE permission: initCallPermissions reports
 * the grant result and number to the view, and callPhone starts the dialer only when that
 * permission is held.
 */
package com.lorvevia.aijia.mvp.presenter;

import android.Manifest.permission;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import androidx.core.app.ActivityCompat;

import com.lorvevia.aijia.base.BaseApplication;
import com.lorvevia.aijia.base.BasePresenterImpl;
import com.lorvevia.aijia.listener.MyObserver;
import com.lorvevia.aijia.mvp.model.MasterCancelOrderModel;
import com.lorvevia.aijia.mvp.model.MasterCancelOrderModelImpl;
import com.lorvevia.aijia.mvp.view.MasterCancelOrderView;
import com.lorvevia.aijia.net.entity.BaseResult;
import com.lorvevia.aijia.net.entity.CancelOrderServiceNoticeDetailEntity;
import com.lorvevia.aijia.net.entity.EmptyEntity;
import com.lorvevia.aijia.net.entity.OrderDetailEntity;
import com.lorvevia.aijia.util.ToastUtils;
import com.lorvevia.aijia.util.permission.RxPermissions;

import rx.functions.Action1;

public class MasterCancelOrderPresenterImpl extends BasePresenterImpl<MasterCancelOrderView> implements MasterCancelOrderPresenter {

    private MasterCancelOrderModel model;

    {
        model = new MasterCancelOrderModelImpl();
    }

    @Override
    public void callPhone(Activity activity, String phone) {
        // The number is appended to tel:, so 123 gives the uri tel:123, and the dial action opens
        // the dialer with it filled in.
        Intent phoneIntent = new Intent(
                "android.intent.action.DIAL", Uri.parse("tel:" + phone));
        // If CALL_PHONE is not granted, nothing happens and no message is shown.
        if (ActivityCompat.checkSelfPermission(BaseApplication.getApplication(), permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
            activity.startActivity(phoneIntent);
        }
    }

    @Override
    public void initCallPermissions(Activity activity, String phone) {

        RxPermissions rxPermissions = RxPermissions.getInstance(activity);
        rxPermissions.request(
                permission.CALL_PHONE
        ).subscribe(new Action1<Boolean>() {
            @Override
            public void call(Boolean aBoolean) {
                // The phone number is handed back together with the grant result, so the view
                // receives both the decision and the number it asked about.
                getMvpView().initCallPermissions(aBoolean, phone);
            }
        });

    }

    @Override
    public void cancelWithOrderServiceNoticeDetail(String order) {

        getMvpView().showDialog(false);
        // Looks up the notice by order number; the result reaches the same view method as
        // cancelOrderServiceNoticeDetail, which looks it up by target_id.
        model.cancelWithOrderServiceNoticeDetail(order)
                .subscribe(new MyObserver<BaseResult<CancelOrderServiceNoticeDetailEntity>>("/order/cancelWithOrderServiceNoticeDetail", getMvpView()) {
                    @Override
                    protected void next(BaseResult<CancelOrderServiceNoticeDetailEntity> baseResult) {
                        CancelOrderServiceNoticeDetailEntity entity = baseResult.getData();
                        if (entity != null) {
                            getMvpView().cancelOrderServiceNoticeDetail(entity);
                        }
                    }
                });

    }

    @Override
    public void cancelOrderServiceNoticeDetail(String target_id) {

        getMvpView().showDialog(false);
        model.cancelOrderServiceNoticeDetail(target_id)
                .subscribe(new MyObserver<BaseResult<CancelOrderServiceNoticeDetailEntity>>("/order/cancelOrderServiceNoticeDetail", getMvpView()) {
                    @Override
                    protected void next(BaseResult<CancelOrderServiceNoticeDetailEntity> baseResult) {
                        CancelOrderServiceNoticeDetailEntity entity = baseResult.getData();
                        if (entity != null) {
                            getMvpView().cancelOrderServiceNoticeDetail(entity);
                        }
                    }
                });
    }

    @Override
    public void cancelOrderServiceNoticeOperation(String target_id, String type, String message) {

        getMvpView().showDialog(false);
        model.cancelOrderServiceNoticeOperation(target_id, type, message)
                .subscribe(new MyObserver<BaseResult<EmptyEntity>>("/order/cancelOrderServiceNoticeOperation", getMvpView()) {
                    @Override
                    protected void next(BaseResult<EmptyEntity> baseResult) {
                        // target_id and type are handed back after the server's message is shown,
                        // so the view knows which notice and which answer completed.
                        ToastUtils.showToastShort(baseResult.getMessage());
                        getMvpView().cancelOrderServiceNoticeOperation(target_id, type);
                    }
                });

    }

    @Override
    public void orderDetail(String order) {

        getMvpView().showDialog(false);
        model.orderDetail(order)
                .subscribe(new MyObserver<BaseResult<OrderDetailEntity>>("/order/orderDetail", getMvpView()) {
                    @Override
                    protected void next(BaseResult<OrderDetailEntity> baseResult) {
                        OrderDetailEntity data = baseResult.getData();
                        if (data != null) {
                            // Order details go to the view's otherDetail method.
                            getMvpView().otherDetail(data);
                        }
                    }
                });

    }
}
