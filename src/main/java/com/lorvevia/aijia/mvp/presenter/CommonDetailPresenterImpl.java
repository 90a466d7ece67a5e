/*
 * Loads an agreement for display and handles phone calls: initCallPermissions asks for CALL_PHONE
 * and reports the outcome, with the number, to the view, which can then call callPhone.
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
import com.lorvevia.aijia.mvp.model.CommonDetailModel;
import com.lorvevia.aijia.mvp.model.CommonDetailModelImpl;
import com.lorvevia.aijia.mvp.view.CommonDetailView;
import com.lorvevia.aijia.net.entity.AgreementEntity;
import com.lorvevia.aijia.net.entity.BaseResult;
import com.lorvevia.aijia.util.permission.RxPermissions;

import rx.functions.Action1;

public class CommonDetailPresenterImpl extends BasePresenterImpl<CommonDetailView> implements CommonDetailPresenter{
    private CommonDetailModel model;
    public CommonDetailPresenterImpl(){
        model=new CommonDetailModelImpl();
    }
    @Override
    public void agreement(String s) {
        getMvpView().showDialog(false);
        // The argument s goes to the model unchanged; the view gets the agreement only when its
        // data is non-null.
        model.agreement(s).subscribe(new MyObserver<BaseResult<AgreementEntity>>("/personal/agreement",getMvpView()) {
            @Override
            protected void next(BaseResult<AgreementEntity> baseResult) {
                AgreementEntity data=baseResult.getData();
                if (data!=null){
                    getMvpView().agreement(data);
                }
            }
        });
    }

    @Override
    public void callPhone(Activity activity, String phone) {
        // ACTION_DIAL opens the dialer with the number filled in, from a URI such as "tel:"
        // followed by phone.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        // The dialer is started only when CALL_PHONE is already granted; otherwise the method
        // returns without doing anything.
        if (ActivityCompat.checkSelfPermission(BaseApplication.getApplication(), Manifest.permission.CALL_PHONE)
                == PackageManager.PERMISSION_GRANTED) {
            activity.startActivity(intent);
        }
    }

    @Override
    public void initCallPermissions(Activity activity,final String phone) {
        RxPermissions.getInstance(activity).request(Manifest.permission.CALL_PHONE).subscribe(new Action1<Boolean>() {
            @Override
            public void call(Boolean aBoolean) {
                // Passes the grant result on together with the captured number, so the view can
                // decide whether to dial.
                getMvpView().initCallPermissions(aBoolean,phone);
            }
        });
    }
}
