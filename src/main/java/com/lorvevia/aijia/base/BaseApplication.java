/*
 * Application entry point. onCreate stores the instance in a static field for getApplication and
 * get, creates the WeChat API object, initialises the blankj utilities and installs the default
 * refresh header and footer. Both accessors rely on onCreate having run.
 */
package com.lorvevia.aijia.base;

import android.app.Application;
import android.content.Context;

import com.blankj.utilcode.util.Utils;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 应用入口：保存全局 Context 和微信 API
 */
public class BaseApplication extends Application {

    /**
     * Stays null until onCreate runs, so getApplication returns null before that.
     */
    private static Context application;
    public static IWXAPI mWxApi;

    @Override
    public void onCreate() {
        super.onCreate();
        application = this;
        mWxApi = WXAPIFactory.createWXAPI(this, null);
        // 第二个程序的工具（blankj Utils.getApp()）要用的 Application
        Utils.init(this);
        // 刷新控件（SmartRefreshLayout 3.x 不自带）默认的头部和尾部
        SmartRefreshLayout.setDefaultRefreshHeaderCreator((context, layout) -> new ClassicsHeader(context));
        SmartRefreshLayout.setDefaultRefreshFooterCreator((context, layout) -> new ClassicsFooter(context));
    }

    public static Context getApplication() {
        return application;
    }

    /**
     * The cast succeeds only because onCreate stores this instance.
     */
    public static BaseApplication get() {
        return (BaseApplication) application;
    }
}
