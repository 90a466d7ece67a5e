/*
 * Callbacks for a master's own page: base info, call and general permissions, recommend, and a
 * saved background image.
 */
package com.lorvevia.aijia.mvp.view;

import com.lorvevia.aijia.base.BaseView;
import com.lorvevia.aijia.net.entity.MasterBaseInfoEntity;

public interface MyMasterView extends BaseView {
    void masterBaseInfo(MasterBaseInfoEntity entity);

    void initCallPermissions(boolean isAllGranted, String phone);

    void recommend();

    void initPermissions(boolean isAllGranted);

    /**
     * Receives the photo as a String.
     */
    void saveBackgroundImg(String photo);
}
