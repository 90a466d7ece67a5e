/*
 * Loads one page of master orders for a status and hands it to an OrderUserView. Page 1 replaces
 * the list and any other page appends to it.
 */
package com.lorvevia.aijia.mvp.presenter;

import com.lorvevia.aijia.base.BasePresenterImpl;
import com.lorvevia.aijia.listener.MyObserver;
import com.lorvevia.aijia.mvp.model.AllMasterOrderModel;
import com.lorvevia.aijia.mvp.model.AllMasterOrderModelImpl;
import com.lorvevia.aijia.mvp.view.OrderUserView;
import com.lorvevia.aijia.net.entity.BaseResult;
import com.lorvevia.aijia.net.entity.OrderMasterListEntity;

import java.util.List;

public class AllMasterOrderPresenterImpl extends BasePresenterImpl<OrderUserView> implements AllMasterOrderPresenter {


    private AllMasterOrderModel model;

    public AllMasterOrderPresenterImpl() {
        model = new AllMasterOrderModelImpl();
    }

    @Override
    public void orderMasterList(final int page, int status) {
        getMvpView().showDialog(false);
        // Page and status are sent as strings by concatenation, for example page 2 and status 0
        // become "2" and "0".
        model.orderMasterList(page + "", status + "").subscribe(new MyObserver<BaseResult<List<OrderMasterListEntity>>>("/order/orderMasterList", getMvpView()) {
            @Override
            protected void next(BaseResult<List<OrderMasterListEntity>> baseResult) {
                List<OrderMasterListEntity> entityList = baseResult.getData();
                // A null list skips both view callbacks.
                if (entityList != null) {
                    // Only page 1 resets the list. Every other value, including 0 or a negative
                    // number, goes to loadMoreData.
                    if (page == 1) {
                        getMvpView().initListData(entityList);
                    } else {
                        getMvpView().loadMoreData(entityList);
                    }
                }
            }
        });
    }
}
