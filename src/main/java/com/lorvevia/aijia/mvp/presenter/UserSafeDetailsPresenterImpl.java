/*
 * Loads data for the after-sales detail screen. The order and its after-sales record are fetched
 * by separate requests, and each result goes to its own view callback only when the payload is
 * non-null. The two requests are independent, so the view may receive their results in either
 * order. Ending the case needs no payload: its result shows the server message and then notifies
 * the view.
 */
package com.lorvevia.aijia.mvp.presenter;

import com.lorvevia.aijia.base.BasePresenterImpl;
import com.lorvevia.aijia.listener.MyObserver;
import com.lorvevia.aijia.mvp.model.UserSafeDetailsModel;
import com.lorvevia.aijia.mvp.model.UserSafeDetailsModelImpl;
import com.lorvevia.aijia.mvp.view.UserSafeDetailsView;
import com.lorvevia.aijia.net.entity.BaseResult;
import com.lorvevia.aijia.net.entity.CustomerServiceDetailEntity;
import com.lorvevia.aijia.net.entity.EmptyEntity;
import com.lorvevia.aijia.net.entity.OrderDetailEntity;
import com.lorvevia.aijia.util.ToastUtils;

public class UserSafeDetailsPresenterImpl extends BasePresenterImpl<UserSafeDetailsView> implements UserSafeDetailsPresenter {

    private UserSafeDetailsModel model = new UserSafeDetailsModelImpl();

    @Override
    public void orderDetail(String order) {
        getMvpView().showDialog(false);
        model.orderDetail(order).subscribe(new MyObserver<BaseResult<OrderDetailEntity>>("/order/orderDetail", getMvpView()) {
            @Override
            protected void next(BaseResult<OrderDetailEntity> baseResult) {
                OrderDetailEntity data = baseResult.getData();
                if (data != null) {
                    // The order detail is delivered through the view's otherDetail callback.
                    getMvpView().otherDetail(data);
                }
            }
        });
    }

    @Override
    public void customerServiceDetail(String order){
        getMvpView().showDialog(false);
        model.customerServiceDetail(order).subscribe(new MyObserver<BaseResult<CustomerServiceDetailEntity>>("/order/customerServiceDetail", getMvpView()) {
            @Override
            protected void next(BaseResult<CustomerServiceDetailEntity> baseResult) {
                CustomerServiceDetailEntity data = baseResult.getData();
                if (data != null) {
                    getMvpView().customerServiceDetail(data);
                }
            }
        });
    }

    @Override
    public void enterCustomerServiceOver(String order) {
        getMvpView().showDialog(false);
        model.enterCustomerServiceOver(order).subscribe(new MyObserver<BaseResult<EmptyEntity>>("/order/enterCustomerServiceOver", getMvpView()) {
            @Override
            protected void next(BaseResult<EmptyEntity> baseResult) {
                // The server's message is toasted as given, then the view is told the case has
                // ended.
                ToastUtils.showToastShort(baseResult.getMessage());
                getMvpView().enterCustomerServiceOver();
            }
        });
    }
}
