/*
 * Follow presenter that pages through the followed-users list and sends a follow request for one
 * entry, showing the loading dialog before each call.
 */
package com.lorvevia.aijia.mvp.presenter;

import com.lorvevia.aijia.base.BasePresenterImpl;
import com.lorvevia.aijia.listener.MyObserver;
import com.lorvevia.aijia.mvp.model.MyFollowModel;
import com.lorvevia.aijia.mvp.model.MyFollowModelImpl;
import com.lorvevia.aijia.mvp.view.MyFollowView;
import com.lorvevia.aijia.net.entity.BaseResult;
import com.lorvevia.aijia.net.entity.EmptyEntity;
import com.lorvevia.aijia.net.entity.MyFollowListEntity;
import com.lorvevia.aijia.util.ToastUtils;

import java.util.List;

public class MyFollowPresenterImpl extends BasePresenterImpl<MyFollowView> implements MyFollowPresenter {
    private MyFollowModel model = new MyFollowModelImpl();

    @Override
    public void myFollowList(final int page) {
        getMvpView().showDialog(false);
        model.myFollowList(page + "").subscribe(new MyObserver<BaseResult<List<MyFollowListEntity>>>("/community/myFollowList",getMvpView()) {
            @Override
            protected void next(BaseResult<List<MyFollowListEntity>> baseResult) {
                List<MyFollowListEntity> entityList = baseResult.getData();
                if (entityList != null) {
                    // Page 1 replaces the list and later pages append; a null payload is ignored.
                    if (page == 1) {
                        getMvpView().initListData(entityList);
                    } else {
                        getMvpView().loadMoreData(entityList);
                    }
                }
            }
        });
    }

    /**
     * Only target_user_id goes to the server; position is kept so the view can update that row
     * after the server's message has been toasted.
     */
    @Override
    public void follow(String target_user_id, final int position) {
        getMvpView().showDialog(false);
        model.follow(target_user_id).subscribe(new MyObserver<BaseResult<EmptyEntity>>("/community/follow",getMvpView()) {
            @Override
            protected void next(BaseResult<EmptyEntity> baseResult) {
                ToastUtils.showToastShort(baseResult.getMessage());
                getMvpView().follow(position);
            }
        });
    }
}
