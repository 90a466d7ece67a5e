/*
 * Logs in with a third-party account: the type and data go through LoginDefaultModel, and
 * MyObserverThird routes the reply to one of three handlers. A normal result stores the user,
 * address and master details via SPUtil and tells the view to log in. A reply that needs a phone
 * binding sends the original type and data to the view's thirdToBind, which matches the parameters
 * of LoginBindPhonePresenter.bindPhone. Errors are logged and shown as a toast.
 */
package com.lorvevia.aijia.mvp.presenter;

import com.lorvevia.aijia.base.BasePresenterImpl;
import com.lorvevia.aijia.mvp.model.LoginDefaultModel;
import com.lorvevia.aijia.mvp.model.LoginDefaultModelImpl;
import com.lorvevia.aijia.mvp.view.LoginDefaultView;
import com.lorvevia.aijia.net.MyObserverThird;
import com.lorvevia.aijia.net.entity.BaseResult;
import com.lorvevia.aijia.net.entity.LoginFromThirdPartyEntity;
import com.lorvevia.aijia.receiver.Logger;
import com.lorvevia.aijia.util.SPUtil;
import com.lorvevia.aijia.util.ToastUtils;

/**
 * UserDefaultLogin P层
 */
public class LoginDefaultPresenterImpl extends BasePresenterImpl<LoginDefaultView> implements LoginDefaultPresenter {

    private static final String TAG = "LoginDefaultPresenterImpl";
    private LoginDefaultModel model = new LoginDefaultModelImpl();

    @Override
    public void loginFromThirdParty(String third_party_type, String json) {
        getMvpView().showDialog(false);
        model.loginFromThirdParty(third_party_type, json)
                .subscribe(new MyObserverThird<BaseResult<LoginFromThirdPartyEntity>>("/register/loginFromThirdParty",getMvpView()) {
                    @Override
                    protected void next(BaseResult<LoginFromThirdPartyEntity> entity) {
                        LoginFromThirdPartyEntity result = entity.getData();
                        if (result != null) {
                            // Stores the same keys as the phone-binding flow; null fields become
                            // the text "null" through concatenation.
                            SPUtil.put("user_id", "" + result.getUser_id());
                            SPUtil.put("token", "" + result.getToken());

                            SPUtil.put("avatar_img_user", "" + result.getUser().getAvatar_img());
                            SPUtil.put("nickname_user",   "" + result.getUser().getNickname());
                            SPUtil.put("phone_user",      "" + result.getUser().getPhone());

                            SPUtil.put("address_phone",    "" + result.getUser().getDefault_address().getPhone());
                            SPUtil.put("address_nickname", "" + result.getUser().getDefault_address().getName());
                            SPUtil.put("address",          "" + result.getUser().getDefault_address().getAddress());
                            SPUtil.put("address_id",       "" + result.getUser().getDefault_address().getId());

                            SPUtil.put("avatar_img_master", "" + result.getMaster().getAvatar_img());
                            SPUtil.put("nickname_master", "" + result.getMaster().getNickname());
                            SPUtil.put("phone_master", "" + result.getMaster().getPhone());

                            // Here the phone comes from the response's master record and is stored
                            // without the "" prefix.
                            SPUtil.put("phone", result.getMaster().getPhone());
                            SPUtil.put("authentication", result.getMaster().getAuthentication());

                            SPUtil.put("isLogin", "1");
                            getMvpView().login();
                        }
                    }

                    @Override
                    protected void nextToBind(BaseResult<LoginFromThirdPartyEntity> entity) {
                        // The response body is not read; only the values given to
                        // loginFromThirdParty are passed on.
                        getMvpView().thirdToBind(third_party_type ,json);
                    }

                    @Override
                    protected void onError(Exception e) {
                        // The exception message is both logged under TAG and shown as a toast.
                        Logger.d(TAG, "onError e = " + e.getMessage() );
                        ToastUtils.showToastShort(e.getMessage());
                    }
                });
    }
}
