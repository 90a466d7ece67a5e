/*
 * Checks whether a package is installed by asking the PackageManager for its info and treating
 * NameNotFoundException as absent.
 */
package com.lorvevia.aijia.util;

import android.content.pm.PackageManager;

import com.lorvevia.aijia.base.BaseApplication;

/**
 * 系统相关工具
 */
public class AndroidUtil {

    /**
     * 手机上是否安装了某个应用
     *
     * @param packageName 应用包名，如高德地图 com.autonavi.minimap
     */
    public static boolean isInstallByread(String packageName) {
        try {
            // Flags 0 asks for no extra data; only whether the lookup throws matters. On Android
            // 11 and later, a package that is not visible to this app also reads as not installed.
            BaseApplication.getApplication().getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
