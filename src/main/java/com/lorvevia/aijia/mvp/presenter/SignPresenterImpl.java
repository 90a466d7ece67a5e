/*
 * Presents the daily sign-in screen: each of its three requests shows a dialog on the view,
 * subscribes a MyObserver labelled with the request path, and on a result forwards data to the
 * matching SignView callback. A null data payload from signRecord or signRule is dropped, so in
 * that case the view gets no callback.
 */
package com.lorvevia.aijia.mvp.presenter;

import com.lorvevia.aijia.base.BasePresenterImpl;
import com.lorvevia.aijia.listener.MyObserver;
import com.lorvevia.aijia.mvp.model.SignModel;
import com.lorvevia.aijia.mvp.model.SignModelImpl;
import com.lorvevia.aijia.mvp.view.SignView;
import com.lorvevia.aijia.net.entity.BaseResult;
import com.lorvevia.aijia.net.entity.EmptyEntity;
import com.lorvevia.aijia.net.entity.SignRecordEntity;
import com.lorvevia.aijia.net.entity.SignRuleEntity;

public class SignPresenterImpl extends BasePresenterImpl<SignView> implements SignPresenter {

    private SignModel model = new SignModelImpl();

    @Override
    public void sign(String type) {
        getMvpView().showDialog(false);
        model.sign(type).subscribe(new MyObserver<BaseResult<EmptyEntity>>("/personal/sign", getMvpView()) {
            @Override
            protected void next(BaseResult<EmptyEntity> baseResult) {
                // The EmptyEntity body carries nothing, so any delivered result is passed on as a
                // completed sign-in.
                getMvpView().sign();
            }
        });
    }

    @Override
    public void signRecord(String type, String date) {
        getMvpView().showDialog(false);
        model.signRecord(type, date).subscribe(new MyObserver<BaseResult<SignRecordEntity>>("/personal/signRecord", getMvpView()) {
            @Override
            protected void next(BaseResult<SignRecordEntity> baseResult) {
                SignRecordEntity entity = baseResult.getData();
                if (entity != null) {
                    // The requested type is handed back with the record so the view can tell which
                    // query this response answers.
                    getMvpView().signRecord(entity, type);
                }
            }
        });
    }

    @Override
    public void signRule() {
        getMvpView().showDialog(false);
        model.signRule().subscribe(new MyObserver<BaseResult<SignRuleEntity>>("/personal/signRule", getMvpView()) {
            @Override
            protected void next(BaseResult<SignRuleEntity> baseResult) {
                SignRuleEntity entity = baseResult.getData();
                if (entity != null) {
                    // Only the rule text reaches the view; any other fields of the entity are
                    // ignored.
                    getMvpView().signRule(entity.getText());
                }
            }
        });
    }
}
