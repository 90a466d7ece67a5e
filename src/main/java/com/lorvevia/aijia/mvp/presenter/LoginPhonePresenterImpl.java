/*
 * Drives sign-in with a phone number and SMS code. sendSmsCode and login each check the phone
 * input locally, show the view's dialog, then subscribe to the matching model request. A
 * successful code request starts a shared 60-second countdown whose ticks and finish are forwarded
 * to the view. A successful login writes the returned user, default address and master fields
 * through SPUtil, sets isLogin to 1 and tells the view. The countdown cancels itself once no view
 * is attached, so a detached screen stops receiving ticks.
 */
package com.lorvevia.aijia.mvp.presenter;

import android.os.CountDownTimer;

import com.lorvevia.aijia.R;
import com.lorvevia.aijia.base.BasePresenterImpl;
import com.lorvevia.aijia.listener.MyObserver;
import com.lorvevia.aijia.mvp.model.LoginPhoneModel;
import com.lorvevia.aijia.mvp.model.LoginPhoneModelImpl;
import com.lorvevia.aijia.mvp.view.LoginPhoneView;
import com.lorvevia.aijia.net.entity.BaseResult;
import com.lorvevia.aijia.net.entity.EmptyEntity;
import com.lorvevia.aijia.net.entity.LoginFromPasswordEntity;
import com.lorvevia.aijia.util.CommonUtils;
import com.lorvevia.aijia.util.SPUtil;
import com.lorvevia.aijia.util.ToastUtils;
import com.lorvevia.aijia.util.UIUtils;

/**
 * @describe 使用手机验证码登录
 */
public class LoginPhonePresenterImpl extends BasePresenterImpl<LoginPhoneView> implements LoginPhonePresenter {

    private LoginPhoneModel model;

    /**
     * Counts down 60000 ms in 1000 ms steps, so onTick runs about once a second with the remaining
     * milliseconds (about 60000, then 59000 and so on) and onFinish runs once after a minute; it
     * is started only from a successful sendSmsCode.
     */
    private CountDownTimer timer = new CountDownTimer(60000, 1000) {

        @Override
        public void onTick(long millisUntilFinished) {
            // If the view has been detached, the countdown is cancelled instead of reporting to
            // nobody; the null check on timer guards reading the field from inside its own
            // initializer.
            if (getMvpView() != null) {
                getMvpView().onTick(millisUntilFinished);
            } else if (timer != null) {
                timer.cancel();
            }
        }

        @Override
        public void onFinish() {
            // The same detach rule applies on finish: the view is told the minute is over only
            // while it is attached.
            if (getMvpView() != null) {
                getMvpView().onFinish();
            } else if (timer != null) {
                timer.cancel();
            }
        }
    };

    {
        // The model is created in the instance initializer, so it exists before any presenter
        // method runs.
        model = new LoginPhoneModelImpl();
    }

    @Override
    public void login(String phone, String sms_code, String recommend_phone) {

        // Checks run in order and stop at the first failure, so only one toast is shown; for
        // example, an empty phone never reaches the format check. No request is made until the
        // phone, its format and the code all pass.
        if (CommonUtils.isNull(phone)) {

            ToastUtils.showToastShort(R.string.please_input_phone);

        } else if (!UIUtils.checkPhone(phone)) {

            ToastUtils.showToastShort(R.string.no_phone);

        } else if (CommonUtils.isNull(sms_code)) {

            ToastUtils.showToastShort(R.string.please_input_code);

        } else {

            // The dialog is shown only once the input is valid, and the observer is given the view
            // along with the endpoint path.
            getMvpView().showDialog(false);
            model.login(phone, sms_code, recommend_phone)
                    .subscribe(new MyObserver<BaseResult<LoginFromPasswordEntity>>("/register/loginFromPassword", getMvpView()) {
                        @Override
                        protected void next(BaseResult<LoginFromPasswordEntity> baseResult) {
                            if (baseResult != null) {
                                LoginFromPasswordEntity entity = baseResult.getData();
                                if (entity != null) {

                                    // Each value is concatenated onto an empty string so it is
                                    // stored as text; a null field becomes the text null rather
                                    // than being skipped.
                                    SPUtil.put("user_id", "" + entity.getUser_id());
                                    SPUtil.put("token", "" + entity.getToken());
                                    SPUtil.put("avatar_img_user", "" + entity.getUser().getAvatar_img());
                                    SPUtil.put("nickname_user", "" + entity.getUser().getNickname());
                                    SPUtil.put("phone_user", "" + entity.getUser().getPhone());
                                    SPUtil.put("address_phone", "" + entity.getUser().getDefault_address().getPhone());
                                    SPUtil.put("address_nickname", "" + entity.getUser().getDefault_address().getName());
                                    SPUtil.put("address", "" + entity.getUser().getDefault_address().getAddress());
                                    SPUtil.put("address_id", "" + entity.getUser().getDefault_address().getId());
                                    SPUtil.put("avatar_img_master", "" + entity.getMaster().getAvatar_img());
                                    SPUtil.put("nickname_master", "" + entity.getMaster().getNickname());
                                    SPUtil.put("phone_master", "" + entity.getMaster().getPhone());
                                    // The phone stored here is the one the user typed, separate
                                    // from the server's value stored under phone_user.
                                    SPUtil.put("phone", phone);
                                    // authentication is passed without the string prefix, so it is
                                    // stored with whatever type getAuthentication returns.
                                    SPUtil.put("authentication", entity.getMaster().getAuthentication());
                                    // LoginPresenterImpl.isLogin treats this 1 as signed in; it is
                                    // written after the other values and just before the view is
                                    // told.
                                    SPUtil.put("isLogin", "1");
                                    getMvpView().login();
                                }
                            }
                        }
                    });

        }
    }

    @Override
    public void sendSmsCode(String phone) {

        // Uses the same first-failure validation as login, without the code check.
        if (CommonUtils.isNull(phone)) {

            ToastUtils.showToastShort(R.string.please_input_phone);

        } else if (!UIUtils.checkPhone(phone)) {

            ToastUtils.showToastShort(R.string.no_phone);

        } else {

            getMvpView().showDialog(false);
            model.sendSmsCode(phone)
                    .subscribe(new MyObserver<BaseResult<EmptyEntity>>("/register/sendSmsCode", getMvpView()) {
                        @Override
                        protected void next(BaseResult<EmptyEntity> baseResult) {
                            if (baseResult != null) {
                                ToastUtils.showToastShort(R.string.send_successfully);
                                getMvpView().onStartQueryCode();
                                // The countdown starts only after the server accepts the request,
                                // so a failed send starts no countdown.
                                timer.start();
                            }
                        }
                    });
        }

    }

}
