/*
 * Binds a phone number to a third-party account. sendSmsCode validates the number, requests a
 * code, and on success starts a 60-second countdown whose ticks go to the view. bindPhone
 * validates the number and code, then submits them with the third-party type and data. On success
 * it stores the returned user, address and master details via SPUtil and tells the view to log in.
 * The one timer is built in the constructor and started after each successful send.
 */
package com.lorvevia.aijia.mvp.presenter;

import android.os.CountDownTimer;

import com.lorvevia.aijia.R;
import com.lorvevia.aijia.base.BasePresenterImpl;
import com.lorvevia.aijia.listener.MyObserver;
import com.lorvevia.aijia.mvp.model.LoginBindPhoneModel;
import com.lorvevia.aijia.mvp.model.LoginBindPhoneModelImpl;
import com.lorvevia.aijia.mvp.view.LoginBindPhoneView;
import com.lorvevia.aijia.net.entity.BaseResult;
import com.lorvevia.aijia.net.entity.EmptyEntity;
import com.lorvevia.aijia.net.entity.LoginFromPasswordEntity;
import com.lorvevia.aijia.util.CommonUtils;
import com.lorvevia.aijia.util.SPUtil;
import com.lorvevia.aijia.util.ToastUtils;
import com.lorvevia.aijia.util.UIUtils;

/**
 * LoginBindPhone P层
 */
public class LoginBindPhonePresenterImpl extends BasePresenterImpl<LoginBindPhoneView> implements LoginBindPhonePresenter {

    /**
     * Created once in the constructor and started from sendSmsCode after each successful send.
     */
    private CountDownTimer timer;

    private LoginBindPhoneModel model = new LoginBindPhoneModelImpl();

    public LoginBindPhonePresenterImpl() {
        // The timer runs 60 * 1000 ms with a tick every 1000 ms, so the view sees
        // millisUntilFinished fall from about 60000 toward 0 once per second.
        timer = new CountDownTimer(60 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // If the view has been detached, the timer cancels itself instead of calling into
                // a missing view.
                if (getMvpView() != null) {
                    getMvpView().onTick(millisUntilFinished);
                } else {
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
    }

    @Override
    public void bindPhone(String telephone, String sms_code, String third_party_type, String json) {
        // Checks run in order and stop at the first failure: empty phone, phone rejected by
        // UIUtils.checkPhone, then empty code. Each failure shows its own toast and sends nothing.
        if (CommonUtils.isNull(telephone)) {
            ToastUtils.showToastShort(R.string.please_input_phone);
        } else if (!UIUtils.checkPhone(telephone)) {
            ToastUtils.showToastShort(R.string.no_phone);
        } else if (CommonUtils.isNull(sms_code)) {
            ToastUtils.showToastShort(R.string.please_input_code);
        } else {
            getMvpView().showDialog(false);
            model
                    .bindPhone(telephone, sms_code, third_party_type, json)
                    .subscribe(new MyObserver<BaseResult<LoginFromPasswordEntity>>("/register/bindPhone",getMvpView()) {
                        @Override
                        protected void next(BaseResult<LoginFromPasswordEntity> entity) {
                            if (entity != null) {
                                LoginFromPasswordEntity result = entity.getData();
                                if (result != null) {
                                    // Values are stored as text by concatenation with "", so a
                                    // null field is stored as "null".
                                    SPUtil.put("user_id", "" + result.getUser_id());
                                    SPUtil.put("token", "" + result.getToken());

                                    SPUtil.put("avatar_img_user", "" + result.getUser().getAvatar_img());
                                    SPUtil.put("nickname_user", "" + result.getUser().getNickname());
                                    SPUtil.put("phone_user", "" + result.getUser().getPhone());

                                    // These values are read through
                                    // getUser().getDefault_address(), so the response is expected
                                    // to carry a default address object.
                                    SPUtil.put("address_phone", "" + result.getUser().getDefault_address().getPhone());
                                    SPUtil.put("address_nickname", "" + result.getUser().getDefault_address().getName());
                                    SPUtil.put("address", "" + result.getUser().getDefault_address().getAddress());
                                    SPUtil.put("address_id", "" + result.getUser().getDefault_address().getId());

                                    SPUtil.put("avatar_img_master", "" + result.getMaster().getAvatar_img());
                                    SPUtil.put("nickname_master", "" + result.getMaster().getNickname());
                                    SPUtil.put("phone_master", "" + result.getMaster().getPhone());

                                    // The phone stored here is the one the user typed, not a value
                                    // from the response.
                                    SPUtil.put("phone", telephone);
                                    SPUtil.put("authentication", result.getMaster().getAuthentication());

                                    // isLogin is set to "1" only after every other value is
                                    // stored, and then the view is told to complete login.
                                    SPUtil.put("isLogin", "1");
                                    getMvpView().login();
                                }
                            }
                        }
                    });
        }
    }

    @Override
    public void sendSmsCode(String telephone) {
        // Same phone checks as in bindPhone; no request is sent if either check fails.
        if (CommonUtils.isNull(telephone)) {
            ToastUtils.showToastShort(R.string.please_input_phone);
        } else if (!UIUtils.checkPhone(telephone)) {
            ToastUtils.showToastShort(R.string.no_phone);
        } else {
            getMvpView().showDialog(false);
            model.sendSmsCode(telephone)
                    .subscribe(new MyObserver<BaseResult<EmptyEntity>>("/register/sendSmsCode",getMvpView()) {
                        @Override
                        protected void next(BaseResult<EmptyEntity> entity) {
                            if (entity != null) {
                                ToastUtils.showToastShort(R.string.send_successfully);//发送成功
                                getMvpView().onStartQueryCode();
                                // The countdown starts only from next, after the send response
                                // arrives, so no countdown runs before the code has been sent.
                                timer.start();
                            }
                        }
                    });
        }
    }
}
