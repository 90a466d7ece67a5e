/*
 * Wallet presenter: each method shows the loading dialog, subscribes to the matching model request
 * through MyObserver and hands non-null data to the view.
 */
package com.lorvevia.aijia.mvp.presenter;

import com.lorvevia.aijia.base.BasePresenterImpl;
import com.lorvevia.aijia.listener.MyObserver;
import com.lorvevia.aijia.mvp.model.MasterWalletModel;
import com.lorvevia.aijia.mvp.model.MasterWalletModelImpl;
import com.lorvevia.aijia.mvp.view.MasterWalletView;
import com.lorvevia.aijia.net.entity.BaseResult;
import com.lorvevia.aijia.net.entity.MasterAmountEntity;
import com.lorvevia.aijia.net.entity.MasterTradeHistoryEntity;

import java.util.List;

public class MasterWalletPresenterImpl extends BasePresenterImpl<MasterWalletView> implements MasterWalletPresenter {
    private MasterWalletModel model = new MasterWalletModelImpl();

    @Override
    public void masterAmount() {
        getMvpView().showDialog(false);
        model.masterAmount().subscribe(new MyObserver<BaseResult<MasterAmountEntity>>("/personal/masterAmount", getMvpView()) {
            @Override
            protected void next(BaseResult<MasterAmountEntity> baseResult) {
                MasterAmountEntity data = baseResult.getData();
                // A null payload is skipped, so the view keeps its current summary.
                if (data != null) {
                    getMvpView().masterAmount(data);
                }
            }
        });
    }

    @Override
    public void masterTradeHistory(String type, final int page) {
        getMvpView().showDialog(false);
        // The page number is sent as a string; page 1 replaces the view's list through
        // initListData and any other page appends through loadMoreData, so paging must start at 1
        // and a refresh must ask for page 1 again.
        model.masterTradeHistory(type, page + "").subscribe(new MyObserver<BaseResult<List<MasterTradeHistoryEntity>>>("/community/myFollowList", getMvpView()) {
            @Override
            protected void next(BaseResult<List<MasterTradeHistoryEntity>> baseResult) {
                List<MasterTradeHistoryEntity> entityList = baseResult.getData();
                if (entityList != null) {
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
