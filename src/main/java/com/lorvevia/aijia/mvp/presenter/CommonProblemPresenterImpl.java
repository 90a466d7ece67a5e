/*
 * Fetches banner entries and paged information items and hands them to the view; when the returned
 * data is null, the view is not updated.
 */
package com.lorvevia.aijia.mvp.presenter;

import com.lorvevia.aijia.base.BasePresenterImpl;
import com.lorvevia.aijia.listener.MyObserver;
import com.lorvevia.aijia.mvp.model.CommonProblemModel;
import com.lorvevia.aijia.mvp.model.CommonProblemModelImpl;
import com.lorvevia.aijia.mvp.view.CommonProblemView;
import com.lorvevia.aijia.net.entity.BaseResult;
import com.lorvevia.aijia.net.entity.GetBannerEntity;
import com.lorvevia.aijia.net.entity.InformationEntity;

import java.util.List;

public class CommonProblemPresenterImpl extends BasePresenterImpl<CommonProblemView> implements CommonProblemPresenter{
    private CommonProblemModel model;
    public CommonProblemPresenterImpl(){
        model=new CommonProblemModelImpl();
    }
    @Override
    public void getBanner(String s) {
        getMvpView().showDialog(false);
        // The position string is forwarded to the model as it is.
        model.getBanner(s).subscribe(new MyObserver<BaseResult<List<GetBannerEntity>>>("/home/getBanner",getMvpView()) {
            @Override
            protected void next(BaseResult<List<GetBannerEntity>> baseResult) {
                List<GetBannerEntity> entityList=baseResult.getData();
                if (entityList!=null){
                    getMvpView().initBanner(entityList);
                }

            }
        });
    }

    @Override
    public void information(final int page) {
        getMvpView().showDialog(false);
        // The page number is sent to the model as a string, so page 2 becomes "2".
        model.information(page+"").subscribe(new MyObserver<BaseResult<List<InformationEntity>>>("/home/information",getMvpView()) {
            @Override
            protected void next(BaseResult<List<InformationEntity>> baseResult) {
                List<InformationEntity> entityList=baseResult.getData();
                if (entityList!=null){
                    // Page 1 goes to initListData and any other page to loadMoreData, so callers
                    // start at 1 and count up for further pages.
                    if (page==1){
                        getMvpView().initListData(entityList);
                    }else{
                        getMvpView().loadMoreData(entityList);
                    }
                }
            }
        });
    }
}
