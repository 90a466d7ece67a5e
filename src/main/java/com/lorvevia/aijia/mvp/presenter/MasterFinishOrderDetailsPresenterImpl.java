/*
 * Loads order details for the finished-order screen: it asks the view to show its dialog,
 * subscribes a MyObserver to the model's masterGetOrderDetails call with the given order string,
 * and passes non-null data to the view.
 */
package com.lorvevia.aijia.mvp.presenter;

import com.lorvevia.aijia.base.BasePresenterImpl;
import com.lorvevia.aijia.listener.MyObserver;
import com.lorvevia.aijia.mvp.model.MasterFinishOrderDetailsModel;
import com.lorvevia.aijia.mvp.model.MasterFinishOrderDetailsModelImpl;
import com.lorvevia.aijia.mvp.view.MasterFinishOrderDetailsView;
import com.lorvevia.aijia.net.entity.BaseResult;
import com.lorvevia.aijia.net.entity.MasterGetOrderDetailsEntity;

public class MasterFinishOrderDetailsPresenterImpl extends BasePresenterImpl<MasterFinishOrderDetailsView> implements MasterFinishOrderDetailsPresenter {

    /**
     * Model whose order details call is subscribed to once per request.
     */
    private MasterFinishOrderDetailsModel model = new MasterFinishOrderDetailsModelImpl();

    @Override
    public void masterGetOrderDetails(String order) {
        getMvpView().showDialog(false);
        model.masterGetOrderDetails(order).subscribe(new MyObserver<BaseResult<MasterGetOrderDetailsEntity>>("/order/masterGetOrderDetails",getMvpView()) {
            @Override
            protected void next(BaseResult<MasterGetOrderDetailsEntity> masterGetOrderDetailsEntityBaseResult) {
                MasterGetOrderDetailsEntity data = masterGetOrderDetailsEntityBaseResult.getData();
                // A null data payload is dropped, so the view only ever receives a non-null
                // entity.
                if (data!=null){
                    getMvpView().masterGetOrderDetails(data);
                }
            }
        });
    }
}
