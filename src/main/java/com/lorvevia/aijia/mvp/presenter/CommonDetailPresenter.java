/*
 * Contract for loading an agreement and dialing a phone number after a permission request.
 */
package com.lorvevia.aijia.mvp.presenter;

import android.app.Activity;

public interface CommonDetailPresenter {
    void agreement(String s);
    void callPhone(Activity context, String phone);
    void initCallPermissions(Activity context, String phone);
}
