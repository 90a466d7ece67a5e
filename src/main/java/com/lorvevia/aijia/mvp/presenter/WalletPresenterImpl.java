/*
 * Fetches a wallet's paged trade history and its balance through a WalletModel and hands the
 * results to the attached WalletView. Each public method first calls showDialog on the view, then
 * subscribes a MyObserver to the model's observable. That observer's next callback unpacks the
 * BaseResult and calls back into the view. Both methods call getMvpView() before any request is
 * made, so a view must already be attached.
 */
package com.lorvevia.aijia.mvp.presenter;

import com.lorvevia.aijia.base.BasePresenterImpl;
import com.lorvevia.aijia.listener.MyObserver;
import com.lorvevia.aijia.mvp.model.WalletModel;
import com.lorvevia.aijia.mvp.model.WalletModelImpl;
import com.lorvevia.aijia.mvp.view.WalletView;
import com.lorvevia.aijia.net.entity.BaseResult;
import com.lorvevia.aijia.net.entity.GetBalanceEntity;
import com.lorvevia.aijia.net.entity.UserTradeHistoryEntity;

import java.util.List;

public class WalletPresenterImpl  extends BasePresenterImpl<WalletView> implements WalletPresenter {

    /**
     * Created inline, so each presenter instance holds its own WalletModelImpl.
     */
    private WalletModel model = new WalletModelImpl();

    /**
     * Page 1 replaces the list through initListData, and any other page is appended through
     * loadMoreData. The page number goes to the model as a string, so 3 becomes "3".
     */
    @Override
    public void userTradeHistory(int page) {
        getMvpView().showDialog(false);
        model.userTradeHistory(page+"")
                .subscribe(new MyObserver<BaseResult<List<UserTradeHistoryEntity>>>("/personal/userTradeHistory",getMvpView()) {
                    @Override
                    protected void next(BaseResult<List<UserTradeHistoryEntity>> baseResult) {
                        List<UserTradeHistoryEntity> entityList = baseResult.getData();
                        // When the data list is null, nothing reaches the view, so the list shown
                        // stays as it was.
                        if (entityList != null){
                            if (page==1){
                                getMvpView().initListData(entityList);
                            }else {
                                getMvpView().loadMoreData(entityList);
                            }
                        }
                    }
                });
    }

    @Override
    public void getUserBalance() {
        getMvpView().showDialog(false);
        model.getUserBalance()
                .subscribe(new MyObserver<BaseResult<GetBalanceEntity>>("/personal/getUserBalance",getMvpView()) {
                    @Override
                    protected void next(BaseResult<GetBalanceEntity> baseResult) {
                        // Unlike userTradeHistory, this also checks baseResult for null. A null
                        // result or null data leaves the balance untouched.
                        if (baseResult != null){
                            GetBalanceEntity entity = baseResult.getData();
                            if (entity != null){
                                getMvpView().initBalance(entity.getBalance());
                            }
                        }
                    }
                });
    }
}
