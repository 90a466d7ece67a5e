/*
 * Presenter for the payment screen. It loads the order, asks whether coupons apply, and submits
 * payment through PaymentModel. Each request shows the view's dialog first and subscribes a
 * MyObserver built with the endpoint path and the view. Each success handler forwards the response
 * data to PaymentView only when it is non-null.
 */
package com.lorvevia.aijia.mvp.presenter;

import com.lorvevia.aijia.base.BasePresenterImpl;
import com.lorvevia.aijia.listener.MyObserver;
import com.lorvevia.aijia.mvp.model.PaymentModel;
import com.lorvevia.aijia.mvp.model.PaymentModelImpl;
import com.lorvevia.aijia.mvp.view.PaymentView;
import com.lorvevia.aijia.net.entity.BaseResult;
import com.lorvevia.aijia.net.entity.GetWeiXinPayOrderEntity;
import com.lorvevia.aijia.net.entity.OrderDetailEntity;
import com.lorvevia.aijia.net.entity.UseCouponStatusEntity;

public class PaymentPresenterImpl extends BasePresenterImpl<PaymentView> implements PaymentPresenter {

    private PaymentModel model = new PaymentModelImpl();

    /**
     * On success, otherDetail receives the loaded order.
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
                            getMvpView().otherDetail(data);
                        }
                    }
                });
    }

    /**
     * Only the coupon status value reaches the view, not the whole entity.
     */
    @Override
    public void useCouponStatus() {
        getMvpView().showDialog(false);
        model.useCouponStatus()
                .subscribe(new MyObserver<BaseResult<UseCouponStatusEntity>>("/home/useCouponStatus",getMvpView()) {
                    @Override
                    protected void next(BaseResult<UseCouponStatusEntity> result) {
                        UseCouponStatusEntity data = result.getData();
                        if (data != null) {
                            getMvpView().useCouponStatus(data.getStatus());
                        }
                    }
                });
    }

    /**
     * All five values are passed to the model unchanged. On success, the GetWeiXinPayOrderEntity
     * payload goes to the view's payOrder when present.
     */
    @Override
    public void payOrder(String orderId, String paymentAmount, String payType, String transactionPassword, String couponId) {
        getMvpView().showDialog(false);
        model.payOrder(orderId,paymentAmount,payType,transactionPassword,couponId)
                .subscribe(new MyObserver<BaseResult<GetWeiXinPayOrderEntity>>("/pay/payOrder",getMvpView()) {
                    @Override
                    protected void next(BaseResult<GetWeiXinPayOrderEntity> result) {
                        GetWeiXinPayOrderEntity data = result.getData();
                        if (data != null) {
                            getMvpView().payOrder(data);
                        }
                    }
                });
    }

}
