/*
 * Contract for the user's own profile screen: permissions, dialing, saving a background image,
 * base info and recommend.
 */
package com.lorvevia.aijia.mvp.presenter;

import android.app.Activity;

public interface MyUserPresenter {
    void initPermissions(Activity mActivity);

    void callPhone(Activity mActivity,  String phone);

    void saveBackgroundImg(final String imgArry);

    void initCallPermissions(Activity mActivity, String phone);

    void baseInfo();

    void recommend();
}
