/*
 * Declares call-permission and dialing actions, plus loading and acting on a service-notice detail
 * identified by a target id.
 */
package com.lorvevia.aijia.mvp.presenter;

import android.app.Activity;

public interface AddSinglePresenter {
    void initCallPermissions(Activity activity, String details_call_phone);
    void callPhone(Activity activity, String details_call_phone);
    void addOrderServiceNoticeDetail(String target_id);
    void addOrderServiceNoticeOperation(String target_id, String type);
}
