/*
 * Declares the profile editing actions: requesting camera and storage permissions and saving the
 * nickname and avatar.
 */
package com.lorvevia.aijia.mvp.presenter;

import android.app.Activity;

public interface UpdateInfoPresenter {

    //初始化相机权限
    void initCameraPermissions(Activity act);

    //保存基本信息
    void saveBaseInfo(String nickname,String avatar_img,String phone);
}
