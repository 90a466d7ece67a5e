/*
 * Fetches an order's detail and a change-time service notice's detail, and submits an operation on
 * that notice, passing each result to the attached AdjustmentRequestView. Each public method shows
 * the view's dialog first. It then subscribes to the model's observable with a MyObserver tagged
 * by the endpoint path and the view, and overrides only next to forward the data. A view must be
 * attached before any call, since getMvpView() is dereferenced right away.
 */
package com.lorvevia.aijia.mvp.presenter;

import com.lorvevia.aijia.base.BasePresenterImpl;
import com.lorvevia.aijia.listener.MyObserver;
import com.lorvevia.aijia.mvp.model.AdjustmentRequestModel;
import com.lorvevia.aijia.mvp.model.AdjustmentRequestModelImpl;
import com.lorvevia.aijia.mvp.view.AdjustmentRequestView;
import com.lorvevia.aijia.net.entity.BaseResult;
import com.lorvevia.aijia.net.entity.ChangeTimeOrderServiceNoticeDetailEntity;
import com.lorvevia.aijia.net.entity.EmptyEntity;
import com.lorvevia.aijia.net.entity.OrderDetailEntity;
import com.lorvevia.aijia.util.ToastUtils;

public class AdjustmentRequestPresenterImpl extends BasePresenterImpl<AdjustmentRequestView> implements AdjustmentRequestPresenter {


    /**
     * Created once in the constructor; all three requests go through this model.
     */
    private AdjustmentRequestModel model;

    public AdjustmentRequestPresenterImpl() {
        model = new AdjustmentRequestModelImpl();
    }


    @Override
    public void orderDetail(String order) {
        // The dialog is shown before the request is subscribed.
        getMvpView().showDialog(false);
        model.orderDetail(order).subscribe(new MyObserver<BaseResult<OrderDetailEntity>>("/order/orderDetail", getMvpView()) {
            @Override
            protected void next(BaseResult<OrderDetailEntity> baseResult) {
                OrderDetailEntity data = baseResult.getData();
                // A null payload is dropped silently, so otherDetail is never called for that
                // response.
                if (data != null) {
                    getMvpView().otherDetail(data);
                }
            }
        });
    }

    @Override
    public void changeTimeOrderServiceNoticeDetail(String target_id) {
        getMvpView().showDialog(false);
        model.changeTimeOrderServiceNoticeDetail(target_id).subscribe(new MyObserver<BaseResult<ChangeTimeOrderServiceNoticeDetailEntity>>("/order/changeTimeOrderServiceNoticeDetail", getMvpView()) {
            @Override
            protected void next(BaseResult<ChangeTimeOrderServiceNoticeDetailEntity> baseResult) {
                ChangeTimeOrderServiceNoticeDetailEntity entity = baseResult.getData();
                // As with the order detail, a response without data leaves the view untouched.
                if (entity != null) {
                    getMvpView().changeTimeOrderServiceNoticeDetail(entity);
                }
            }
        });
    }

    @Override
    public void changeTimeOrderServiceNoticeOperation(String target_id, String type, String message) {
        getMvpView().showDialog(false);
        model.changeTimeOrderServiceNoticeOperation(target_id,type,message).subscribe(new MyObserver<BaseResult<EmptyEntity>>("/order/changeTimeOrderServiceNoticeOperation", getMvpView()) {
            @Override
            protected void next(BaseResult<EmptyEntity> baseResult) {
                // The server's message is shown whatever it says. The view then gets back the
                // caller's own type argument, not anything from the response, so it can tell which
                // operation went through.
                ToastUtils.showToastShort(baseResult.getMessage());
                getMvpView().changeTimeOrderServiceNoticeOperation(type);
            }
        });
    }
}
