/*
 * Loads recommended coupons page by page and routes each page to the view either as a fresh list
 * or as more items.
 */
package com.lorvevia.aijia.mvp.presenter;

import com.lorvevia.aijia.base.BasePresenterImpl;
import com.lorvevia.aijia.listener.MyObserver;
import com.lorvevia.aijia.mvp.model.VoucherModel;
import com.lorvevia.aijia.mvp.model.VoucherModelImpl;
import com.lorvevia.aijia.mvp.view.VoucherView;
import com.lorvevia.aijia.net.entity.BaseResult;
import com.lorvevia.aijia.net.entity.RecommendCouponListEntity;

import java.util.List;

public class VoucherPresenterImpl extends BasePresenterImpl<VoucherView> implements VoucherPresenter {

    private VoucherModel model = new VoucherModelImpl();


    @Override
    public void recommendCouponList(final int page) {
        getMvpView().showDialog(false);
        // The page number travels as a string, e.g. 2 becomes "2".
        model.recommendCouponList(page + "")
                .subscribe(new MyObserver<BaseResult<List<RecommendCouponListEntity>>>("/home/recommendCouponList", getMvpView()) {
                    @Override
                    protected void next(BaseResult<List<RecommendCouponListEntity>> baseResult) {

                        List<RecommendCouponListEntity> entityList = baseResult.getData();
                        if (entityList != null) {

                            // Page 1 replaces the list through initListData; any other page, such
                            // as 2, is appended through loadMoreData. A null page reaches neither.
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
