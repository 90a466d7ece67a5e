/*
 * Fetches, for one order, either its details or its online customer service data and passes the
 * result to the view. Both methods follow the same sequence: show the dialog, subscribe to the
 * model's request with a MyObserver tagged by the endpoint path, and forward the data only when it
 * is not null.
 */
package com.lorvevia.aijia.mvp.presenter;

import com.lorvevia.aijia.base.BasePresenterImpl;
import com.lorvevia.aijia.listener.MyObserver;
import com.lorvevia.aijia.mvp.model.SafeDetailsMaterModel;
import com.lorvevia.aijia.mvp.model.SafeDetailsMaterModelImpl;
import com.lorvevia.aijia.mvp.view.SafeDetailsMaterView;
import com.lorvevia.aijia.net.entity.BaseResult;
import com.lorvevia.aijia.net.entity.MasterGetOrderCustomerServiceEntity;
import com.lorvevia.aijia.net.entity.MasterGetOrderDetailsEntity;

public class SafeDetailsMaterPresenterImpl extends BasePresenterImpl<SafeDetailsMaterView> implements SafeDetailsMaterPresenter {

    private SafeDetailsMaterModel model = new SafeDetailsMaterModelImpl();

    // 获取工单详情
    @Override
    public void masterGetOrderDetails(String order) {
        getMvpView().showDialog(false);
        model.masterGetOrderDetails(order).subscribe(new MyObserver<BaseResult<MasterGetOrderDetailsEntity>>("/order/masterGetOrderDetails", getMvpView()) {
            @Override
            protected void next(BaseResult<MasterGetOrderDetailsEntity> baseResult) {
                MasterGetOrderDetailsEntity data = baseResult.getData();
                // A result without data produces no view call.
                if (data != null) {
                    getMvpView().masterGetOrderDetails(data);
                }
            }
        });
    }
    // 在线客服
    @Override
    public void masterGetOrderCustomerService(String order) {
        getMvpView().showDialog(false);
        model.masterGetOrderCustomerService(order).subscribe(new MyObserver<BaseResult<MasterGetOrderCustomerServiceEntity>>("/order/masterGetOrderCustomerService", getMvpView()) {
            @Override
            protected void next(BaseResult<MasterGetOrderCustomerServiceEntity> baseResult) {
                MasterGetOrderCustomerServiceEntity data = baseResult.getData();
                if (data != null) {
                    // The customer service entity is passed on untouched; reading its fields is
                    // left to the view.
                    getMvpView().masterGetOrderCustomerService(data);
                }
            }
        });
    }

}
