/*
 * Declares a master's cancel-order presenter calls: call permission, dialing, cancel-notice and
 * order details, and answering a notice with type and message.
 */
package com.lorvevia.aijia.mvp.presenter;

import android.app.Activity;

public interface MasterCancelOrderPresenter {

    void initCallPermissions(Activity activity, String phone);

    void callPhone(Activity activity,String phone);

    void cancelWithOrderServiceNoticeDetail(String order);

    void cancelOrderServiceNoticeDetail(String target_id);

    void cancelOrderServiceNoticeOperation(String target_id, String type, String message);

    void orderDetail(String order);
}
