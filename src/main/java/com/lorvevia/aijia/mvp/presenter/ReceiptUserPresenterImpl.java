/*
 * Loads order details for a user's receipt screen and places phone calls. orderDetail and
 * orderDetailNoDialog fetch the same endpoint, and both hand non-null data to the view's
 * otherDetail; only the first shows the dialog. Calls go through initCallPermissions, which asks
 * for CALL_PHONE and returns the flag and the number to the view, and then through callPhone.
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
import com.lorvevia.aijia.mvp.model.ReceiptUserModel;
import com.lorvevia.aijia.mvp.model.ReceiptUserModelImpl;
import com.lorvevia.aijia.mvp.view.ReceiptUserView;
import com.lorvevia.aijia.net.entity.BaseResult;
import com.lorvevia.aijia.net.entity.OrderDetailEntity;
import com.lorvevia.aijia.util.permission.RxPermissions;

import rx.functions.Action1;

public class ReceiptUserPresenterImpl extends BasePresenterImpl<ReceiptUserView> implements ReceiptUserPresenter {

    private ReceiptUserModel model;

    public ReceiptUserPresenterImpl() {
        model = new ReceiptUserModelImpl();
    }

    @Override
    public void orderDetail(String order_id) {
        getMvpView().showDialog(false);
        // When data is null, the dialog's observer still completes but otherDetail is not called.
        model.orderDetail(order_id).subscribe(new MyObserver<BaseResult<OrderDetailEntity>>("/order/orderDetail", getMvpView()) {
            @Override
            protected void next(BaseResult<OrderDetailEntity> baseResult) {
                OrderDetailEntity entity = baseResult.getData();
                if (entity != null) {
                    getMvpView().otherDetail(entity);
                }
            }
        });
    }

    @Override
    public void orderDetailNoDialog(String order_id) {
        // Same request and callback as orderDetail, but no dialog is shown first.
        model.orderDetail(order_id).subscribe(new MyObserver<BaseResult<OrderDetailEntity>>("/order/orderDetail", getMvpView()) {
            @Override
            protected void next(BaseResult<OrderDetailEntity> baseResult) {
                OrderDetailEntity entity = baseResult.getData();
                if (entity != null) {
                    getMvpView().otherDetail(entity);
                }
            }
        });
    }

    @Override
    public void callPhone(Activity activity, String phone_mob) {
        // ACTION_DIAL opens the dialer only when CALL_PHONE is granted; otherwise the call does
        // nothing.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone_mob));
        if (ActivityCompat.checkSelfPermission(BaseApplication.getApplication(), Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
            activity.startActivity(intent);
        }
    }

    @Override
    public void initCallPermissions(Activity activity, final String phone_mob) {
        RxPermissions.getInstance(activity)
                .request(Manifest.permission.CALL_PHONE)
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean aBoolean) {
                        // The grant flag and the number go back together so the view can decide
                        // whether to call callPhone.
                        getMvpView().initCallPermissions(aBoolean, phone_mob);
                    }
                });
    }
}
