/*
 * Handles the SMS step of password recovery. sendSmsCode checks the phone number, asks the server
 * to text a code and, once the server accepts, starts a 60-second countdown. The countdown feeds
 * the remaining milliseconds to the view once a second. next() checks phone and code and sends
 * them to the server for verification. The timer belongs to the presenter and cancels itself if a
 * callback fires after the view has gone.
 */
package com.lorvevia.aijia.mvp.presenter;

import android.os.CountDownTimer;

import com.lorvevia.aijia.R;
import com.lorvevia.aijia.base.BasePresenterImpl;
import com.lorvevia.aijia.listener.MyObserver;
import com.lorvevia.aijia.mvp.model.ForgetPwdModel;
import com.lorvevia.aijia.mvp.model.ForgetPwdModelImpl;
import com.lorvevia.aijia.mvp.view.ForgetPwdView;
import com.lorvevia.aijia.net.entity.BaseResult;
import com.lorvevia.aijia.net.entity.EmptyEntity;
import com.lorvevia.aijia.util.CommonUtils;
import com.lorvevia.aijia.util.ToastUtils;
import com.lorvevia.aijia.util.UIUtils;

public class ForgetPwdPresenterImpl extends BasePresenterImpl<ForgetPwdView> implements ForgetPwdPresenter {

    /**
     * Runs 60000 ms with a 1000 ms interval: onTick gets about 60000, 59000 and so on down toward
     * 0, then onFinish is called.
     */
    private CountDownTimer timer = new CountDownTimer(60000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            if (getMvpView() != null) {
                getMvpView().onTick(millisUntilFinished);
            } else {
                // With no view attached, the countdown stops instead of calling into a missing
                // view; the same rule applies in onFinish.
                if (timer != null) {
                    timer.cancel();
                }
            }
        }

        @Override
        public void onFinish() {
            if (getMvpView() != null) {
                getMvpView().onFinish();
            } else {
                if (timer != null) {
                    timer.cancel();
                }
            }
        }
    };

    private ForgetPwdModel forgetPwdModel = new ForgetPwdModelImpl();

    @Override
    public void sendSmsCode(String phone) {
        // Checks run in order: empty phone, then phone format via UIUtils.checkPhone. The first
        // failure shows its toast and sends nothing.
        if (CommonUtils.isNull(phone)) {
            ToastUtils.showToastShort(R.string.please_input_phone);
        } else if (!UIUtils.checkPhone(phone)) {
            ToastUtils.showToastShort(R.string.no_phone);
        } else {
            getMvpView().showDialog(false);
            forgetPwdModel.sendSmsCode(phone)
                    .subscribe(new MyObserver<BaseResult<EmptyEntity>>("/register/sendSmsCode", getMvpView()) {
                        @Override
                        protected void next(BaseResult<EmptyEntity> baseResult) {
                            // The view is told to start the code-wait state and the countdown
                            // begins only after a non-null server result, so a failed send starts
                            // no timer.
                            if (baseResult != null) {
                                ToastUtils.showToastShort(R.string.send_successfully);
                                getMvpView().onStartQueryCode();
                                timer.start();
                            }
                        }
                    });

        }
    }

    @Override
    public void next(String phone, String code) {
        // Checks run in order: empty phone, phone format, empty code. The first failure shows a
        // toast and no request is made.
        if (CommonUtils.isNull(phone)) {
            ToastUtils.showToastShort(R.string.please_input_phone);
        } else if (!UIUtils.checkPhone(phone)) {
            ToastUtils.showToastShort(R.string.no_phone);
        } else if (CommonUtils.isNull(code)) {
            ToastUtils.showToastShort(R.string.please_input_code);
        } else {
            getMvpView().showDialog(false);
            forgetPwdModel.checkSms(phone, code)
                    .subscribe(new MyObserver<BaseResult<EmptyEntity>>("/register/checkSms", getMvpView()) {
                        @Override
                        protected void next(BaseResult<EmptyEntity> baseResult) {

                        }
                    });
        }
    }
}
