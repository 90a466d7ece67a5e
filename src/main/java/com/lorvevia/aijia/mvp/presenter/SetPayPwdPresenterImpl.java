/*
 * Drives the SMS verification step for the pay password: sendSmsCode requests a code and, on
 * success, starts a shared countdown that feeds the view's onTick and onFinish, while checkSms
 * submits the entered code and notifies the view when a result arrives. Both methods reject empty
 * input locally with a toast before any dialog or request.
 */
package com.lorvevia.aijia.mvp.presenter;

import android.os.CountDownTimer;

import com.lorvevia.aijia.R;
import com.lorvevia.aijia.base.BasePresenterImpl;
import com.lorvevia.aijia.listener.MyObserver;
import com.lorvevia.aijia.mvp.model.SetPayPwdModel;
import com.lorvevia.aijia.mvp.model.SetPayPwdModelImpl;
import com.lorvevia.aijia.mvp.view.SetPayPwdView;
import com.lorvevia.aijia.net.entity.BaseResult;
import com.lorvevia.aijia.net.entity.EmptyEntity;
import com.lorvevia.aijia.util.CommonUtils;
import com.lorvevia.aijia.util.ToastUtils;

public class SetPayPwdPresenterImpl extends BasePresenterImpl<SetPayPwdView> implements SetPayPwdPresenter {

    private SetPayPwdModel model = new SetPayPwdModelImpl();
    // 倒计时控件
    private CountDownTimer timer = new CountDownTimer(60000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            // If the view has been detached, the timer cancels itself so it stops calling into a
            // missing view; onFinish applies the same check.
            if (getMvpView() != null) {
                getMvpView().onTick(millisUntilFinished);
            } else if (timer != null) {
                timer.cancel();
            }

        }

        @Override
        public void onFinish() {
            if (getMvpView() != null) {
                getMvpView().onFinish();
            } else if (timer != null) {
                timer.cancel();
            }

        }
    };

    // 获取验证码
    @Override
    public void sendSmsCode(String phone) {
        // An empty phone number is rejected locally with a toast, before any dialog or request.
        if (CommonUtils.isNull(phone)) {
            ToastUtils.showToastShort(R.string.please_input_phone);
            return;
        }
        getMvpView().showDialog(false);
        model.sendSmsCode(phone).subscribe(new MyObserver<BaseResult<EmptyEntity>>("/register/sendSmsCode", getMvpView()) {
            @Override
            protected void next(BaseResult<EmptyEntity> baseResult) {
                if (baseResult != null) {
                    ToastUtils.showToastShort(R.string.send_successfully);
                    getMvpView().onStartQueryCode();
                    // The countdown starts only after the server answers, not when sendSmsCode is
                    // called.
                    timer.start();
                }
            }
        });
    }

    // 验证验证码
    @Override
    public void checkSms(String phone, String sms_code) {
        // Only the code is checked locally; the phone is passed through as given.
        if (CommonUtils.isNull(sms_code)) {
            ToastUtils.showToastShort(R.string.please_input_code);
            return;
        }
        getMvpView().showDialog(false);
        model.checkSms(phone, sms_code).subscribe(new MyObserver<BaseResult<EmptyEntity>>("/register/sendSmsCode", getMvpView()) {
            @Override
            protected void next(BaseResult<EmptyEntity> baseResult) {
                ToastUtils.showToastShort(baseResult.getMessage());
                getMvpView().checkSms();
            }
        });
    }
}
