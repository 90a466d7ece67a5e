/*
 * Callbacks to fill base info (head image, nickname, birthday), confirm a save, and report camera
 * permission.
 */
package com.lorvevia.aijia.mvp.view;

import com.lorvevia.aijia.base.BaseView;

public interface UpdateInfoView extends BaseView {

    void initBaseInfo(String headImg, String nickName, String birthday);

    void saveBaseInfo();

    void initCameraPermissions(boolean status);

}
