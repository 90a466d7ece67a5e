/*
 * Callbacks for worker authentication: the result, the camera-permission outcome, and the repair
 * and work type lists.
 */
package com.lorvevia.aijia.mvp.view;

import com.lorvevia.aijia.base.BaseView;
import com.lorvevia.aijia.net.bean.GetRepairTypeBean;

import java.util.List;

public interface AuthenticationView extends BaseView {

    void authentication();

    void initCameraPermissions(boolean isAllGranted);

    /**
     * The full repair type list arrives with a typeName string.
     */
    void getRepairType(List<GetRepairTypeBean> data, String typeName);

    /**
     * Receives only the SonBean children nested inside a GetRepairTypeBean.
     */
    void getWorkType(List<GetRepairTypeBean.SonBean> sonList);
}
