/*
 * Presenter for a received-order screen: each network action calls showDialog(false) on the view,
 * sends the request through ReceivedOrderModelImpl and handles only the success callback, passing
 * non-null data to ReceivedOrderView. Phoning is split in two steps: initCallPermissions asks for
 * CALL_PHONE and returns the outcome with the number, and callPhone opens the dialer only if the
 * permission is already held.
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
import com.lorvevia.aijia.mvp.model.ReceivedOrderModel;
import com.lorvevia.aijia.mvp.model.ReceivedOrderModelImpl;
import com.lorvevia.aijia.mvp.view.ReceivedOrderView;
import com.lorvevia.aijia.net.entity.AddOrderServiceNoticeDetailEntity;
import com.lorvevia.aijia.net.entity.BaseResult;
import com.lorvevia.aijia.net.entity.EmptyEntity;
import com.lorvevia.aijia.net.entity.OrderDetailEntity;
import com.lorvevia.aijia.util.ToastUtils;
import com.lorvevia.aijia.util.permission.RxPermissions;

import rx.functions.Action1;

public class ReceivedOrderPresenterImpl extends BasePresenterImpl<ReceivedOrderView> implements ReceivedOrderPresenter {

    private ReceivedOrderModel model = new ReceivedOrderModelImpl();

    @Override
    public void callPhone(Activity context, String phone) {
        // Builds a dial URI, e.g. "tel:" + "12345" gives "tel:12345"; ACTION_DIAL opens the dialer
        // with the number filled in rather than placing the call.
        Intent dialIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"
                + phone));
        int hasCallPermission = ActivityCompat.checkSelfPermission(BaseApplication.getApplication(), Manifest.permission.CALL_PHONE);
        // If CALL_PHONE is not granted, the method returns with no feedback, so the permission
        // must be obtained beforehand, for example through initCallPermissions.
        if (hasCallPermission == PackageManager.PERMISSION_GRANTED) {
            context.startActivity(dialIntent);
        }
    }

    @Override
    public void initCallPermissions(Activity activity, final String phone) {
        RxPermissions.getInstance(activity).request(Manifest.permission.CALL_PHONE)
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean aBoolean) {
                        // The number is captured as final so it comes back to the view together
                        // with the grant result.
                        getMvpView().initCallPermissions(aBoolean, phone);
                    }
                });
    }


    @Override
    public void addOrderServiceNoticeDetail(String target_id) {
        getMvpView().showDialog(false);
        // Only next is overridden; the path string and the view are handed to MyObserver, which
        // runs the rest of the subscription.
        model.addOrderServiceNoticeDetail(target_id).subscribe(new MyObserver<BaseResult<AddOrderServiceNoticeDetailEntity>>("/order/addOrderServiceNoticeDetail",getMvpView()) {
            @Override
            protected void next(BaseResult<AddOrderServiceNoticeDetailEntity> baseResult) {
                AddOrderServiceNoticeDetailEntity entity = baseResult.getData();
                if(entity!=null){
                    getMvpView().addOrderServiceNoticeDetail(entity);
                }
            }
        });
    }

    @Override
    public void addOrderServiceNoticeOperation(final String target_id, final String type) {
        getMvpView().showDialog(false);
        model.addOrderServiceNoticeOperation(target_id,type).subscribe(new MyObserver<BaseResult<EmptyEntity>>("/order/addOrderServiceNoticeOperation",getMvpView()){
            @Override
            protected void next(BaseResult<EmptyEntity> baseResult) {
                ToastUtils.showToastShort(baseResult.getMessage());
                // After toasting the server message, the view gets back the same target_id and
                // type it sent, so it can match the reply to the request.
                getMvpView().addOrderServiceNoticeOperation(target_id,type);
            }
        });
    }

    @Override
    public void orderDetail(String order) {
        getMvpView().showDialog(false);
        model.orderDetail(order).subscribe(new MyObserver<BaseResult<OrderDetailEntity>>("/order/orderDetail",getMvpView()){
            @Override
            protected void next(BaseResult<OrderDetailEntity> baseResult) {
                OrderDetailEntity entity = baseResult.getData();
                if(entity!=null){
                    getMvpView().otherDetail(entity);
                }
            }
        });
    }
}
