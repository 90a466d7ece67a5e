/*
 * Thin wrappers over JPushInterface that use the application context, so they can be called from
 * anywhere. They stop and resume push delivery, and on logout they send an empty alias and an
 * empty tag set in one call.
 */
package com.lorvevia.aijia.util;

import com.lorvevia.aijia.base.BaseApplication;

import java.util.HashSet;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

/**
 * 极光推送：开启、停止推送服务，退出登录时清空别名和标签
 */
public class JPushUtil {

    /**
     * 停止推送服务
     */
    public static void stopPushServcer() {
        JPushInterface.stopPush(BaseApplication.getApplication());
    }

    /**
     * 恢复推送服务
     */
    public static void startPushServcer() {
        JPushInterface.resumePush(BaseApplication.getApplication());
    }

    /**
     * 退出登录：别名和标签都设为空，结果交给回调
     */
    public static void setLogout(TagAliasCallback callback) {
        // The outcome arrives later through callback rather than as a return value.
        JPushInterface.setAliasAndTags(BaseApplication.getApplication(), "", new HashSet<String>(), callback);
    }
}
