/*
 * Opens a screen from a configured jump target: web addresses load in WebViewActivity, and any
 * other value is treated as the simple name of an activity class.
 */
package com.lorvevia.aijia.util;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.lorvevia.aijia.ui.activity.WebViewActivity;

/**
 * 按后台配置的 androidUrl 跳转：http 地址用网页打开，否则是 ui.activity 下的页面类名
 */
public class UrlJumpHelper {

    public static void jump(Context context, String androidUrl) {
        if (TextUtils.isEmpty(androidUrl)) {
            return;
        }
        Intent intent;
        if (androidUrl.startsWith("http")) {
            intent = new Intent(context, WebViewActivity.class);
            intent.putExtra("url", androidUrl);
        } else {
            intent = new Intent();
            // A value such as "OrderActivity" becomes
            // com.lorvevia.aijia.ui.activity.OrderActivity, looked up inside this app's own
            // package.
            intent.setClassName(context, WebViewActivity.class.getPackage().getName() + "." + androidUrl);
        }
        context.startActivity(intent);
    }
}
