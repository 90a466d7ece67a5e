/*
 * Handles password sign-in and the sign-in state check for the login screen. login validates the
 * phone and password locally, calls the model, and on success writes the returned user, address
 * and master fields, plus the entered phone and password, through SPUtil. It then sets isLogin to
 * 1 and tells the view. isLogin reads that flag back to decide what the view is told. qqlogin and
 * weixinLogin hand straight to the view, and bindThirdParty sends a binding request whose success
 * is only logged.
 */
package com.lorvevia.aijia.mvp.presenter;

import android.util.Log;

import com.lorvevia.aijia.R;
import com.lorvevia.aijia.base.BasePresenterImpl;
import com.lorvevia.aijia.listener.MyObserver;
import com.lorvevia.aijia.mvp.model.LoginModel;
import com.lorvevia.aijia.mvp.model.LoginModelImpl;
import com.lorvevia.aijia.mvp.view.LoginView;
import com.lorvevia.aijia.net.entity.BaseResult;
import com.lorvevia.aijia.net.entity.EmptyEntity;
import com.lorvevia.aijia.net.entity.LoginFromPasswordEntity;
import com.lorvevia.aijia.util.CommonUtils;
import com.lorvevia.aijia.util.SPUtil;
import com.lorvevia.aijia.util.ToastUtils;
import com.lorvevia.aijia.util.UIUtils;

public class LoginPresenterImpl extends BasePresenterImpl<LoginView> implements LoginPresenter {

    private LoginModel model;

    {
        model = new LoginModelImpl();
    }

    @Override
    public void login(String phone, String pwd) {

        // Checks stop at the first failure: empty phone, bad phone format, empty password, then
        // length. For example, a five-character password gets the length toast, while a
        // six-character one passes.
        if (CommonUtils.isNull(phone)) {
            ToastUtils.showToastShort(R.string.please_input_phone);
        } else if (!UIUtils.checkPhone(phone)) {
            ToastUtils.showToastShort(R.string.no_phone);
        } else if (CommonUtils.isNull(pwd)) {
            ToastUtils.showToastShort(R.string.please_input_pwd);
        } else if (pwd.length() < 6) {
            ToastUtils.showToastShort(R.string.pwd_length);
        } else {

            // This is reached only with valid input; the dialog is shown before the request is
            // subscribed.
            getMvpView().showDialog(false);
            model.login(phone, pwd)
                    .subscribe(new MyObserver<BaseResult<LoginFromPasswordEntity>>("/register/loginFromPassword", getMvpView()) {
                        @Override
                        protected void next(BaseResult<LoginFromPasswordEntity> baseResult) {
                            if (baseResult != null) {
                                LoginFromPasswordEntity entity = baseResult.getData();
                                if (entity != null) {

                                    // Values are concatenated onto an empty string so each is
                                    // stored as text, and a null field is saved as the text null.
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
                                    // Unlike the SMS login, this also stores the entered password
                                    // under pass, alongside the typed phone.
                                    SPUtil.put("pass", pwd);
                                    SPUtil.put("phone", phone);
                                    // Setting isLogin to 1 is what makes isLogin below report true
                                    // on later checks.
                                    SPUtil.put("isLogin", "1");

                                    getMvpView().login();

                                }
                            }
                        }
                    });
        }

    }

    @Override
    public void qqlogin() {

        getMvpView().qqlogin();

    }

    @Override
    public void weixinLogin() {

        getMvpView().weixinLogin();

    }

    @Override
    public void isLogin() {

        // A missing flag reads as the empty default. Empty or 2 means signed out, so any other
        // value, such as the 1 written by login, counts as signed in.
        String islogin = (String) SPUtil.get("isLogin", "");
        if (CommonUtils.isNull(islogin) || islogin.equals("2")) {
            getMvpView().isLogin(false);
        } else {
            getMvpView().isLogin(true);
        }
    }

    @Override
    public void loginFromThirdParty(String type, String union_json) {

        getMvpView().showDialog(false);

    }

    @Override
    public void bindThirdParty(String user_id, String type, String union_json,String method) {

        // The dialog is shown before the bind request; on success the result is only logged, and
        // this method gives the view no callback.
        getMvpView().showDialog(false);
        model.bindThirdParty(user_id, type, union_json, method)
                .subscribe(new MyObserver<BaseResult<EmptyEntity>>("/register/bindThirdParty", getMvpView()) {
                    @Override
                    protected void next(BaseResult<EmptyEntity> baseResult) {
                        if (baseResult != null) {

                            Log.i("第三方登录", "绑定成功");

                        }
                    }
                });
    }

}
