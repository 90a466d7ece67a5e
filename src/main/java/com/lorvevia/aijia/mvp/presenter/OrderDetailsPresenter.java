/*
 * Contract for an order detail screen: dialing with call permission, loading the order, and the
 * exceptional request with a tip amount and withdrawal password.
 */
package com.lorvevia.aijia.mvp.presenter;

import android.app.Activity;

public interface OrderDetailsPresenter {
    void callPhone(Activity mActivity, String phone);

    void initCallPermissions(Activity mActivity, String phone);

    void orderDetail(String orderId);

    void exceptional(String orderId, String tipPrice, String withdrawalsPassword);
}
