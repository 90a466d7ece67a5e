/*
 * Handles an order awaiting acceptance: one request loads its details into the view, and another
 * resends the order. Both show the dialog first and call the view only when the result carries
 * non-null data.
 */
package com.lorvevia.aijia.mvp.presenter;

import com.lorvevia.aijia.base.BasePresenterImpl;
import com.lorvevia.aijia.listener.MyObserver;
import com.lorvevia.aijia.mvp.model.WaitReceiptModel;
import com.lorvevia.aijia.mvp.model.WaitReceiptModelImpl;
import com.lorvevia.aijia.mvp.view.WaitReceiptView;
import com.lorvevia.aijia.net.entity.BaseResult;
import com.lorvevia.aijia.net.entity.OrderDetailEntity;
import com.lorvevia.aijia.net.entity.ReleaseOrderEntity;

public class WaitReceiptPresenterImpl extends BasePresenterImpl<WaitReceiptView> implements WaitReceiptPresenter {
    private WaitReceiptModel model = new WaitReceiptModelImpl();

    @Override
    public void orderDetail(String order) {
        getMvpView().showDialog(false);
        model.orderDetail(order).subscribe(new MyObserver<BaseResult<OrderDetailEntity>>("/order/orderDetail", getMvpView()) {
            @Override
            protected void next(BaseResult<OrderDetailEntity> baseResult) {
                OrderDetailEntity data = baseResult.getData();
                if (data != null) {
                    // Uses the same /order/orderDetail request and otherDetail callback as the
                    // after-sales detail screen.
                    getMvpView().otherDetail(data);
                }
            }
        });

    }

    @Override
    public void resendOrder(String order) {
        getMvpView().showDialog(false);
        model.resendOrder(order).subscribe(new MyObserver<BaseResult<ReleaseOrderEntity>>("/order/resendOrder", getMvpView()) {
            @Override
            protected void next(BaseResult<ReleaseOrderEntity> baseResult) {
                ReleaseOrderEntity data = baseResult.getData();
                if (data != null) {
                    // The returned ReleaseOrderEntity gates the callback but is not passed on; the
                    // view is only told that the resend succeeded.
                    getMvpView().resendOrder();
                }
            }
        });

    }
}
