/*
 * Handles phone registration. sendSmsCode validates the number, requests a code and, on success,
 * starts a 60-second countdown that reports each tick to the view. register validates the form,
 * sends it and, on success, saves the session values through SPUtil before notifying the view. One
 * countdown timer field serves every send, and it cancels itself when no view is attached.
 */
package com.lorvevia.aijia.mvp.presenter;

import android.os.CountDownTimer;

import com.lorvevia.aijia.R;
import com.lorvevia.aijia.base.BasePresenterImpl;
import com.lorvevia.aijia.listener.MyObserver;
import com.lorvevia.aijia.mvp.model.RegisterModel;
import com.lorvevia.aijia.mvp.model.RegisterModelImpl;
import com.lorvevia.aijia.mvp.view.RegisterView;
import com.lorvevia.aijia.net.entity.BaseResult;
import com.lorvevia.aijia.net.entity.EmptyEntity;
import com.lorvevia.aijia.net.entity.RegisterEntity;
import com.lorvevia.aijia.util.CommonUtils;
import com.lorvevia.aijia.util.SPUtil;
import com.lorvevia.aijia.util.ToastUtils;
import com.lorvevia.aijia.util.UIUtils;

public class RegisterPresenterImpl extends BasePresenterImpl<RegisterView> implements RegisterPresenter {

    /**
     * 60 000 ms in 1 000 ms steps, so onTick fires about once a second, roughly 60 times, before
     * onFinish.
     */
    private CountDownTimer timer = new CountDownTimer(60 * 1000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            // When the view is gone, the timer cancels itself instead of calling a null view;
            // onFinish below follows the same rule.
            if (getMvpView() != null)
                getMvpView().onTick(millisUntilFinished);
            else
                if (timer != null)
                    timer.cancel();
        }

        @Override
        public void onFinish() {
            if (getMvpView() != null)
                getMvpView().onFinish();
            else
                if (timer != null)
                    timer.cancel();
        }
    };
    private RegisterModel registerModel = new RegisterModelImpl();

    @Override
    public void register(String phone, String code, String pwd, boolean isChoice) {
        // The checks run in this order and stop at the first failure: empty phone, bad phone
        // format, empty code, empty password.
        if(CommonUtils.isNull(phone)){
            ToastUtils.showToastShort(R.string.please_input_phone);
            return;
        }
        if(!UIUtils.checkPhone(phone)){
            ToastUtils.showToastShort(R.string.no_phone);
            return;
        }
        if(CommonUtils.isNull(code)){
            ToastUtils.showToastShort(R.string.please_input_code);
            return;
        }
        if(CommonUtils.isNull(pwd)){
            ToastUtils.showToastShort(R.string.please_input_pwd);
            return;
        }

        getMvpView().showDialog(false);
        // The model takes (phone, pwd, code), which differs from this method's (phone, code, pwd)
        // order.
        registerModel.registerFromPhone(phone,pwd,code).subscribe(new MyObserver<BaseResult<RegisterEntity>>("/register/registerFromPhone",getMvpView()) {
            @Override
            protected void next(BaseResult<RegisterEntity> baseResult) {
                if(baseResult!=null){
                    RegisterEntity entity = baseResult.getData();
                    if(entity!=null){
                        // Each value is joined with "" so it is stored as a String; isLogin is
                        // written as "1" after the user id, token and phone.
                        SPUtil.put("user_id",entity.getUser_id()+"");
                        SPUtil.put("token",entity.getToken()+"");
                        SPUtil.put("phone",entity.getPhone()+"");
                        SPUtil.put("isLogin","1");
                        getMvpView().register();
                    }
                }
            }
        });
    }

    @Override
    public void sendSmsCode(final String phone) {
        if(CommonUtils.isNull(phone)){
            ToastUtils.showToastShort(R.string.please_input_phone);
            return;
        }
        if(!UIUtils.checkPhone(phone)){
            ToastUtils.showToastShort(R.string.no_phone);
            return;
        }
        getMvpView().showDialog(false);
        registerModel.sendSmsCode(phone).subscribe(new MyObserver<BaseResult<EmptyEntity>>("/register/sendSmsCode",getMvpView()) {
            @Override
            protected void next(BaseResult<EmptyEntity> baseResult) {
                if(baseResult!=null){
                    ToastUtils.showToastShort(R.string.send_successfully);
                    getMvpView().onStartQueryCode();
                    // The countdown starts only once the server accepts the send, so a rejected
                    // request leaves the timer idle.
                    timer.start();
                }
            }
        });
    }
}
