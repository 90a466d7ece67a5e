/*
 * Submits the withdrawal password through the model and, on a non-null result, shows the server
 * message and tells the view the password is set.
 */
package com.lorvevia.aijia.mvp.presenter;

import com.lorvevia.aijia.base.BasePresenterImpl;
import com.lorvevia.aijia.listener.MyObserver;
import com.lorvevia.aijia.mvp.model.SetPayPwdConfirmModel;
import com.lorvevia.aijia.mvp.model.SetPayPwdConfirmModelImpl;
import com.lorvevia.aijia.mvp.view.SetPayPwdConfirmView;
import com.lorvevia.aijia.net.entity.BaseResult;
import com.lorvevia.aijia.net.entity.EmptyEntity;
import com.lorvevia.aijia.util.ToastUtils;

public class SetPayPwdConfirmPresenterImpl extends BasePresenterImpl<SetPayPwdConfirmView> implements SetPayPwdConfirmPresenter {

    private SetPayPwdConfirmModel model = new SetPayPwdConfirmModelImpl();

    // 提现设置密码
    @Override
    public void setPayPassword(String withdrawals_password) {
        getMvpView().showDialog(false);
        model.setPayPassword(withdrawals_password).subscribe(new MyObserver<BaseResult<EmptyEntity>>("/personal/setPayPassword", getMvpView()) {
            @Override
            protected void next(BaseResult<EmptyEntity> baseResult) {
                // A null result skips both the toast and the view callback.
                if (baseResult != null) {
                    ToastUtils.showToastShort(baseResult.getMessage());
                    getMvpView().setPayPassword();
                }
            }
        });
    }
}
