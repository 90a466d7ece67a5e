package com.lorvevia.aijia.base;

import android.app.Application;
import android.content.Context;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 应用入口：保存全局 Context 和微信 API
 */
public class BaseApplication extends Application {

    private static Context application;
    public static IWXAPI mWxApi;

    @Override
    public void onCreate() {
        super.onCreate();
        application = this;
        mWxApi = WXAPIFactory.createWXAPI(this, null);
    }

    public static Context getApplication() {
        return application;
    }

    public static BaseApplication get() {
        return (BaseApplication) application;
    }
}
