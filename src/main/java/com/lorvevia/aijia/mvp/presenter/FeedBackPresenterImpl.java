/*
 * Checks that feedback text was entered, then posts it with its type to the feedback endpoint
 * while a loading dialog shows. On success it toasts the server's message and calls the view's
 * submit().
 */
package com.lorvevia.aijia.mvp.presenter;

import com.lorvevia.aijia.R;
import com.lorvevia.aijia.base.BasePresenterImpl;
import com.lorvevia.aijia.listener.MyObserver;
import com.lorvevia.aijia.mvp.model.FeedBackModel;
import com.lorvevia.aijia.mvp.model.FeedBackModelImpl;
import com.lorvevia.aijia.mvp.view.FeedBackAView;
import com.lorvevia.aijia.net.entity.BaseResult;
import com.lorvevia.aijia.net.entity.EmptyEntity;
import com.lorvevia.aijia.util.CommonUtils;
import com.lorvevia.aijia.util.ToastUtils;

public class FeedBackPresenterImpl extends BasePresenterImpl<FeedBackAView> implements FeedBackPresenter {

    private FeedBackModel feedBackModel = new FeedBackModelImpl();

    @Override
    public void submit(String feedback, String type) {
        // Empty text stops here with a prompt; no dialog is shown and no request is sent.
        if (CommonUtils.isNull(feedback)){
            ToastUtils.showToastShort(R.string.please_input_feedback);
        }else{
            getMvpView().showDialog(false);
            // type is passed through unchecked. Request errors are left to MyObserver, which
            // receives the endpoint path and the view.
            feedBackModel.feedback(feedback,type)
                    .subscribe(new MyObserver<BaseResult<EmptyEntity>>("/other/feedback", getMvpView()) {
                        @Override
                        protected void next(BaseResult<EmptyEntity> baseResult) {
                            ToastUtils.showToastShort(baseResult.getMessage());
                            FeedBackPresenterImpl.this.getMvpView().submit();
                        }
                    });
        }
    }
}
