/*
 * Drives the profile editing screen: it requests camera and storage permissions, validates and
 * saves the nickname and avatar, and loads the cached profile into the view. A successful save
 * writes the new values into SPUtil under keys chosen by the stored user_type. initBaseInfo reads
 * those same keys back, so the two methods must agree on key names.
 */
package com.lorvevia.aijia.mvp.presenter;

import android.app.Activity;

import com.lorvevia.aijia.base.BasePresenterImpl;
import com.lorvevia.aijia.listener.MyObserver;
import com.lorvevia.aijia.mvp.model.UpdateInfoModel;
import com.lorvevia.aijia.mvp.model.UpdateInfoModelImpl;
import com.lorvevia.aijia.mvp.view.UpdateInfoView;
import com.lorvevia.aijia.net.entity.BaseResult;
import com.lorvevia.aijia.net.entity.EmptyEntity;
import com.lorvevia.aijia.util.CommonUtils;
import com.lorvevia.aijia.util.SPUtil;
import com.lorvevia.aijia.util.ToastUtils;
import com.lorvevia.aijia.util.permission.RxPermissions;

import rx.functions.Action1;

public class UpdateInfoPresenterImpl extends BasePresenterImpl<UpdateInfoView> implements UpdateInfoPresenter {

    private UpdateInfoModel model = new UpdateInfoModelImpl();

    @Override
    public void initCameraPermissions(final Activity act) {
        RxPermissions.getInstance(act)
                .request("android.permission.WRITE_EXTERNAL_STORAGE",
                        "android.permission.CAMERA")
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean aBoolean) {
                        getMvpView().initCameraPermissions(true);
                    }
                });
    }

    @Override
    public void saveBaseInfo(final String nickname, final String avatar_img, String phone) {
        // Nickname is checked before avatar, so with both empty only the nickname toast appears;
        // neither case shows the dialog or calls the server, and phone is not checked.
        if (CommonUtils.isNull(nickname)) {
            ToastUtils.showToastShort("请输入昵称");
            return;
        }
        if (CommonUtils.isNull(avatar_img)) {
            ToastUtils.showToastShort("请先选择头像");
            return;
        }

        getMvpView().showDialog(false);// 显示dialog
        model.saveBaseInfo(nickname, avatar_img, phone).subscribe(new MyObserver<BaseResult<EmptyEntity>>("/personal/saveBaseInfo", getMvpView()) {
            @Override
            protected void next(BaseResult<EmptyEntity> baseResult) {
                ToastUtils.showToastShort(baseResult.getMessage());
                // With no stored user_type the default "1" applies and the user keys are written;
                // any other stored value writes the master keys.
                if (CommonUtils.formatNull(SPUtil.get("user_type", "1")).equals("1")) {// 用户

                    SPUtil.put("avatar_img_user", avatar_img);
                    SPUtil.put("nickname_user", nickname);
                } else {
                    // 管家
                    SPUtil.put("avatar_img_master", avatar_img);
                    SPUtil.put("nickname_master", nickname);
                }

                getMvpView().saveBaseInfo();
            }
        });


    }

    /**
     * Not declared in UpdateInfoPresenter, so callers need the concrete type; it pushes the cached
     * avatar, nickname and phone to the view, each passed through formatNull.
     */
    public void initBaseInfo() {
        String image = "";
        String nick_name = "";

        // Here a missing user_type defaults to empty, which falls to the master keys.
        if (CommonUtils.formatNull(SPUtil.get("user_type", "")).equals("1")) {// 用户
            image = CommonUtils.formatNull(SPUtil.get("avatar_img_user", ""));
            nick_name = CommonUtils.formatNull(SPUtil.get("nickname_user", ""));
        } else {// 管家
            image = CommonUtils.formatNull(SPUtil.get("avatar_img_master", ""));
            nick_name = CommonUtils.formatNull(SPUtil.get("nickname_master", ""));
        }
        String phone = CommonUtils.formatNull(SPUtil.get("phone", ""));

        getMvpView().initBaseInfo(image, nick_name, phone);

    }
}
