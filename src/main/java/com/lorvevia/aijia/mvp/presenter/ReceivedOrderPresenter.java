/*
 * Operations for a received-order screen: service notice detail and its is_agree reply, order
 * detail, and a two-step phone call.
 */
package com.lorvevia.aijia.mvp.presenter;

import android.app.Activity;

public interface ReceivedOrderPresenter {

    void addOrderServiceNoticeDetail(String order);

    void orderDetail(String order);

    void callPhone(Activity activity, String phone_mob);

    void addOrderServiceNoticeOperation(String order, String is_agree);

    void initCallPermissions(Activity activity, String phone_mob);
}
