/*
 * Declares a master's after-sale presenter calls: camera permission, order and after-sale details,
 * and agreeing or disagreeing with reason and images.
 */
package com.lorvevia.aijia.mvp.presenter;

import android.app.Activity;

import java.util.List;

public interface MasterApplySafePresenter {

    void initCameraPermissions(Activity context);

    void masterGetOrderDetails(String order);

    void disagreeCustomerService(String order, String master_reason, List<String> img_set);

    void agreeCustomerService(String order);

    void masterGetOrderCustomerService(String order);

}
