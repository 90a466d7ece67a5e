/*
 * Notice presenter: both methods show the loading dialog, request one page from the model with the
 * page number as a string, and send page 1 to initListData and later pages to loadMoreData.
 */
package com.lorvevia.aijia.mvp.presenter;

import com.lorvevia.aijia.base.BasePresenterImpl;
import com.lorvevia.aijia.listener.MyObserver;
import com.lorvevia.aijia.mvp.model.MessageModel;
import com.lorvevia.aijia.mvp.model.MessageModelImpl;
import com.lorvevia.aijia.mvp.view.MessageView;
import com.lorvevia.aijia.net.entity.BaseResult;
import com.lorvevia.aijia.net.entity.ServiceNoticeEntity;
import com.lorvevia.aijia.net.entity.SystemNoticeEntity;

import java.util.List;

public class MessagePresenterImpl extends BasePresenterImpl<MessageView> implements MessagePresenter {
    private MessageModel model = new MessageModelImpl();
    @Override
    public void systemNotice(final int page) {
        getMvpView().showDialog(false);
        model.systemNotice(page + "").subscribe(new MyObserver<BaseResult<List<SystemNoticeEntity>>>("/order/systemNotice",getMvpView()) {
            @Override
            protected void next(BaseResult<List<SystemNoticeEntity>> baseResult) {
                List<SystemNoticeEntity> entityList = baseResult.getData();
                if (entityList != null) {
                    // Page 1 replaces the list and any other page appends, so a refresh must ask
                    // for page 1; a null payload changes nothing.
                    if (page == 1) {
                        getMvpView().initListData(entityList);
                    } else {
                        getMvpView().loadMoreData(entityList);
                    }
                }
            }
        });
    }

    @Override
    public void serviceNotice(String user_type, final int page) {

        getMvpView().showDialog(false);
        // user_type is forwarded as given along with the page, and the page split works as it does
        // for system notices.
        model.serviceNotice(user_type,page + "").subscribe(new MyObserver<BaseResult<List<ServiceNoticeEntity>>>("/order/serviceNotice",getMvpView()) {
            @Override
            protected void next(BaseResult<List<ServiceNoticeEntity>> baseResult) {
                List<ServiceNoticeEntity> entityList = baseResult.getData();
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
