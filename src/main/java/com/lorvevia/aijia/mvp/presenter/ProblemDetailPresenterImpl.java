/*
 * Loads an information item's details for the problem detail screen. It shows the view's dialog,
 * asks CommonDetailModel for the item by target_id, and passes a non-null result to the view.
 */
package com.lorvevia.aijia.mvp.presenter;

import com.lorvevia.aijia.base.BasePresenterImpl;
import com.lorvevia.aijia.listener.MyObserver;
import com.lorvevia.aijia.mvp.model.CommonDetailModel;
import com.lorvevia.aijia.mvp.model.CommonDetailModelImpl;
import com.lorvevia.aijia.mvp.view.ProblemDetailView;
import com.lorvevia.aijia.net.entity.BaseResult;
import com.lorvevia.aijia.net.entity.InformationDetailsEntity;

public class ProblemDetailPresenterImpl extends BasePresenterImpl<ProblemDetailView> implements ProblemDetailPresenter {

    private CommonDetailModel model;

    public ProblemDetailPresenterImpl() {
        model = new CommonDetailModelImpl();
    }

    @Override
    public void informationDetails(String target_id) {
        getMvpView().showDialog(false);
        // The MyObserver tag names the endpoint; when data is null, the view receives nothing.
        model.informationDetails(target_id).subscribe(new MyObserver<BaseResult<InformationDetailsEntity>>("/home/informationDetails", getMvpView()) {
            @Override
            protected void next(BaseResult<InformationDetailsEntity> baseResult) {
                InformationDetailsEntity entity = baseResult.getData();
                if (entity != null) {
                    getMvpView().informationDetails(entity);
                }
            }
        });
    }
}
