/*
 * Declares the my-master screen's actions: permission requests, dialing a number, loading base
 * info, saving a background image URL and fetching recommendations.
 */
package com.lorvevia.aijia.mvp.presenter;

import android.app.Activity;

public interface MyMasterPresenter {

    void initPermissions(Activity activity);

    void callPhone(Activity activity,String phone);

    void initCallPermissions(Activity activity,String phone);

    void masterBaseInfo();

    void saveBackgroundImg(String pictureUrl);

    void recommend();
}
