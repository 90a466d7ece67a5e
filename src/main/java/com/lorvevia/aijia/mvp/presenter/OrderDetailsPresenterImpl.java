/*
 * Presenter for an order detail screen. It wraps call-permission handling and dialing, and two
 * OrderDetailsModel requests whose MyObserver callbacks report back to OrderDetailsView. Dialing
 * depends on CALL_PHONE already being granted, which initCallPermissions requests and reports to
 * the view along with the number.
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
import com.lorvevia.aijia.mvp.model.OrderDetailsModel;
import com.lorvevia.aijia.mvp.model.OrderDetailsModelImpl;
import com.lorvevia.aijia.mvp.view.OrderDetailsView;
import com.lorvevia.aijia.net.entity.BaseResult;
import com.lorvevia.aijia.net.entity.GetWeiXinPayOrderEntity;
import com.lorvevia.aijia.net.entity.OrderDetailEntity;
import com.lorvevia.aijia.util.ToastUtils;
import com.lorvevia.aijia.util.permission.RxPermissions;

import rx.functions.Action1;

public class OrderDetailsPresenterImpl extends BasePresenterImpl<OrderDetailsView> implements OrderDetailsPresenter {

    /**
     * Both requests on this screen use this one model instance.
     */
    private OrderDetailsModel model = new OrderDetailsModelImpl();

    /**
     * Starts ACTION_DIAL for the given number only when CALL_PHONE is already granted; otherwise
     * nothing happens.
     */
    @Override
    public void callPhone(Activity mActivity, String phoneNum) {
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNum));
        if (ActivityCompat.checkSelfPermission(BaseApplication.getApplication(), Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
            mActivity.startActivity(intent);
        }
    }

    /**
     * The permission result and the phone number are passed together so the view can follow up
     * with callPhone.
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
     * Loads the order by id; a null data payload produces no view callback.
     */
    @Override
    public void orderDetail(String orderId) {
        getMvpView().showDialog(false);
        model.orderDetail(orderId)
                .subscribe(new MyObserver<BaseResult<OrderDetailEntity>>("/order/orderDetail",getMvpView()) {
                    @Override
                    protected void next(BaseResult<OrderDetailEntity> result) {
                        OrderDetailEntity data = result.getData();
                        if (data != null) {
                            // The view's otherDetail method receives the loaded order entity.
                            getMvpView().otherDetail(data);
                        }
                    }
                });
    }

    /**
     * The password and tip amount are passed to the model as given. The response data is not read:
     * only the message is shown, and exceptional() is called on the view with no arguments.
     */
    @Override
    public void exceptional(String orderId, String tipPrice, String withdrawalsPassword) {
        getMvpView().showDialog(false);
        model.exceptional(orderId,tipPrice,withdrawalsPassword)
                .subscribe(new MyObserver<BaseResult<GetWeiXinPayOrderEntity>>("/pay/exceptional",getMvpView()) {
                    @Override
                    protected void next(BaseResult<GetWeiXinPayOrderEntity> result) {
                        ToastUtils.showToastShort(result.getMessage());
                        getMvpView().exceptional();
                    }
                });
    }

}
