/*
 * Presenter for the invoice details screen. It loads one order's details through
 * InvoiceDetailsModel and hands them to the view. Phoning takes two steps. First,
 * initCallPermissions requests CALL_PHONE and reports the result, together with the number, back
 * to the view. Later, callPhone opens the dialer, but only if that permission is held.
 */
package com.lorvevia.aijia.mvp.presenter;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import androidx.core.app.ActivityCompat;

import com.lorvevia.aijia.base.BaseApplication;
import com.lorvevia.aijia.base.BasePresenterImpl;
import com.lorvevia.aijia.listener.MyObserver;
import com.lorvevia.aijia.mvp.model.InvoiceDetailsModel;
import com.lorvevia.aijia.mvp.model.InvoiceDetailsModelImpl;
import com.lorvevia.aijia.mvp.view.InvoiceDetailsView;
import com.lorvevia.aijia.net.entity.BaseResult;
import com.lorvevia.aijia.net.entity.MasterGetOrderDetailsEntity;
import com.lorvevia.aijia.util.permission.RxPermissions;

import rx.functions.Action1;

/**
 * InvoiceDetails P层
 */
public class InvoiceDetailsPresenterImpl extends BasePresenterImpl<InvoiceDetailsView> implements InvoiceDetailsPresenter {
    private InvoiceDetailsModel model = new InvoiceDetailsModelImpl();

    @Override
    public void callPhone(final Activity activity,final String telephone) {
        // The number follows the tel: scheme, so 12345 gives the URI tel:12345.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + telephone));
        // Checked against the application context; if CALL_PHONE is not granted, nothing is
        // started and no feedback is given.
        if (ActivityCompat.checkSelfPermission(BaseApplication.getApplication(), android.Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
            activity.startActivity(intent);
        }
    }

    @Override
    public void initCallPermissions(final Activity activity,final String telephone) {
        RxPermissions.getInstance(activity)
                .request(android.Manifest.permission.CALL_PHONE)
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean aBoolean) {
                        // The number is returned with the result so the view has it when it reacts
                        // to the permission outcome.
                        getMvpView().initCallPermissions(aBoolean,telephone);
                    }
                });
    }

    @Override
    public void masterGetOrderDetails(String order_no) {
        getMvpView().showDialog(false);
        model.masterGetOrderDetails(order_no)
                .subscribe(new MyObserver<BaseResult<MasterGetOrderDetailsEntity>>("/order/masterGetOrderDetails",getMvpView()) {
                    @Override
                    protected void next(BaseResult<MasterGetOrderDetailsEntity> entity) {
                        MasterGetOrderDetailsEntity result = entity.getData();
                        // Only a non-null details entity reaches the view.
                        if (result != null) {
                            getMvpView().masterGetOrderDetails(result);
                        }
                    }
                });
    }
}
