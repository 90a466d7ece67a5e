/*
 * Declares the settings screen's actions: signing out and clearing cached data.
 */
package com.lorvevia.aijia.mvp.presenter;

import android.content.Context;
import android.os.Handler;

public interface SystemSettingsPresenter {

    void logout();

    //清除缓存
    void clearCache(Context context, Handler handler);

}
