/*
 * Order detail loading, with or without a dialog, and a two-step phone call.
 */
package com.lorvevia.aijia.mvp.presenter;

import android.app.Activity;

public interface ReceiptUserPresenter {
    void orderDetail(String order_id);

    void orderDetailNoDialog(String order_id);

    void callPhone(Activity activity, String phone_mob);

    void initCallPermissions(Activity activity, String phone_mob);
}
