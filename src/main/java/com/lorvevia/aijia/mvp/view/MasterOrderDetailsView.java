/*
 * Callbacks for a master's order: call and camera permissions, a report done, and the order
 * details.
 */
package com.lorvevia.aijia.mvp.view;

import com.lorvevia.aijia.base.BaseView;
import com.lorvevia.aijia.net.entity.MasterGetOrderDetailsEntity;

public interface MasterOrderDetailsView extends BaseView {
    void initCallPermissions(boolean isAllGranted,String phone);

    void orderReport();

    void initCameraPermissions(boolean isAllGranted);

    void masterGetOrderDetails(MasterGetOrderDetailsEntity entity);
}
