/*
 * Loads recommended coupons page by page and claims red bags; each request goes through
 * RedBagModelImpl with MyObserver, after the view's dialog is shown. Results for page 1 replace
 * the view's list and later pages are appended, so paging starts at 1 and counts up.
 */
package com.lorvevia.aijia.mvp.presenter;

import com.lorvevia.aijia.base.BasePresenterImpl;
import com.lorvevia.aijia.listener.MyObserver;
import com.lorvevia.aijia.mvp.model.RedBagModel;
import com.lorvevia.aijia.mvp.model.RedBagModelImpl;
import com.lorvevia.aijia.mvp.view.RedBagView;
import com.lorvevia.aijia.net.entity.BaseResult;
import com.lorvevia.aijia.net.entity.EmptyEntity;
import com.lorvevia.aijia.net.entity.RecommendCouponListEntity;
import com.lorvevia.aijia.util.ToastUtils;

import java.util.List;

public class RedBagPresenterImpl extends BasePresenterImpl<RedBagView> implements RedBagPresenter {

    private RedBagModel model = new RedBagModelImpl();

    @Override
    public void recommendCouponList(final int page) {
        getMvpView().showDialog(false);
        // The page number is sent as text, e.g. 3 becomes "3".
        model.recommendCouponList(page+"").subscribe(new MyObserver<BaseResult<List<RecommendCouponListEntity>>>("/home/recommendCouponList",getMvpView()) {
            @Override
            protected void next(BaseResult<List<RecommendCouponListEntity>> baseResult) {
                List<RecommendCouponListEntity> entityList = baseResult.getData();
                if(entityList!=null){
                    // Example: page 1 calls initListData, page 2 or 3 calls loadMoreData, and a
                    // null list calls neither.
                    if(page==1){
                        getMvpView().initListData(entityList);
                    }else{
                        getMvpView().loadMoreData(entityList);
                    }
                }
            }
        });
    }

    @Override
    public void getRedBag(String target_id, final int position) {
        getMvpView().showDialog(false);
        model.getRedBag(target_id).subscribe(new MyObserver<BaseResult<EmptyEntity>>("/home/getRedBag",getMvpView()) {
            @Override
            protected void next(BaseResult<EmptyEntity> baseResult) {
                ToastUtils.showToastShort(baseResult.getMessage());
                // The list position passes through the request unchanged, so after the server
                // message is toasted the view knows which row the claim applied to.
                getMvpView().getRedBag(position);
            }
        });
    }
}
