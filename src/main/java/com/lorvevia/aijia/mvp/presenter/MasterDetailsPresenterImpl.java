/*
 * Implements masterWorkerReceipt: it asks the view to show its dialog, subscribes a MyObserver to
 * the model's call for the given user id, and passes the returned entity to the view.
 */
package com.lorvevia.aijia.mvp.presenter;

import com.lorvevia.aijia.base.BasePresenterImpl;
import com.lorvevia.aijia.listener.MyObserver;
import com.lorvevia.aijia.mvp.model.MasterDetailsModel;
import com.lorvevia.aijia.mvp.model.MasterDetailsModelImpl;
import com.lorvevia.aijia.mvp.view.MasterDetailsView;
import com.lorvevia.aijia.net.entity.BaseResult;
import com.lorvevia.aijia.net.entity.MasterWorkerReceiptEntity;

/**
 * 描述：master详情（实现）
 */

public class MasterDetailsPresenterImpl extends BasePresenterImpl<MasterDetailsView> implements MasterDetailsPresenter{

    /**
     * Model whose masterWorkerReceipt call is subscribed to once per request.
     */
    private MasterDetailsModel model = new MasterDetailsModelImpl();

    @Override
    public void masterWorkerReceipt(String target_user_id) {
        getMvpView().showDialog(false);
        model.masterWorkerReceipt(target_user_id).subscribe(new MyObserver<BaseResult<MasterWorkerReceiptEntity>>("/order/masterWorkerReceipt",getMvpView()) {
            @Override
            protected void next(BaseResult<MasterWorkerReceiptEntity> masterWorkerReceiptEntityBaseResult) {
                MasterWorkerReceiptEntity data = masterWorkerReceiptEntityBaseResult.getData();
                // A null data payload is dropped, so the view's masterWorkerReceipt only ever
                // receives a non-null entity.
                if (data!=null){
                    getMvpView().masterWorkerReceipt(data);
                }
            }
        });
    }
}
