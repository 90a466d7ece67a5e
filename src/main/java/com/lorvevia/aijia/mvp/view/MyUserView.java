/*
 * Callbacks for a user's own page: base info, recommend, permissions, call permission, and a saved
 * background image.
 */
package com.lorvevia.aijia.mvp.view;

import com.lorvevia.aijia.base.BaseView;
import com.lorvevia.aijia.net.entity.BaseInfoEntity;

public interface MyUserView extends BaseView {
    void baseInfo(BaseInfoEntity entity);

    void recommend();

    void initPermissions(boolean isAllGranted);

    void initCallPermissions(boolean isAllGranted, String phone);

    /**
     * Receives the photo as a String.
     */
    void saveBackgroundImg(String photo);
}
