/*
 * Presenter for the user's order list and notice flag. Both requests go through OrderUserModel
 * with a MyObserver built with the endpoint path and the view, and results are forwarded to
 * OrderUserView.
 */
package com.lorvevia.aijia.mvp.presenter;

import com.lorvevia.aijia.base.BasePresenterImpl;
import com.lorvevia.aijia.listener.MyObserver;
import com.lorvevia.aijia.mvp.model.OrderUserModel;
import com.lorvevia.aijia.mvp.model.OrderUserModelImpl;
import com.lorvevia.aijia.mvp.view.OrderUserView;
import com.lorvevia.aijia.net.entity.BaseResult;
import com.lorvevia.aijia.net.entity.NoticeRedEntity;
import com.lorvevia.aijia.net.entity.OrderListEntity;

import java.util.List;

public class OrderUserPresenterImpl extends BasePresenterImpl<OrderUserView> implements OrderUserPresenter {

    private OrderUserModel model = new OrderUserModelImpl();

    @Override
    public void orderList(final int status, final int page) {
        getMvpView().showDialog(false);
        // Arguments go to the model as page then status, the reverse of this method's order, both
        // converted to strings.
        model.orderList(page+"",status+"")
                .subscribe(new MyObserver<BaseResult<List<OrderListEntity>>>("/order/orderList",getMvpView()) {
                    @Override
                    protected void next(BaseResult<List<OrderListEntity>> result) {
                        List<OrderListEntity> data = result.getData();
                        if (data != null) {
                            // Page 1 replaces the list through initListData and any other page
                            // appends through loadMoreData. A null data list calls neither.
                            if (page == 1) {
                                //刷新数据
                                getMvpView().initListData(data);
                            } else {
                                //加载更多数据
                                getMvpView().loadMoreData(data);
                            }
                        }
                    }
                });
    }

    @Override
    public void noticeRed() {
        getMvpView().showDialog(false);
        model.noticeRed()
                .subscribe(new MyObserver<BaseResult<NoticeRedEntity>>("/order/noticeRed",getMvpView()) {
                    @Override
                    protected void next(BaseResult<NoticeRedEntity> result) {
                        NoticeRedEntity data = result.getData();
                        // Only the is_red value of the returned data reaches the view.
                        getMvpView().noticeRed(data.getIs_red());
                    }
                });
    }
}
