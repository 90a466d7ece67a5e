/*
 * Starts the Alipay authorization flow on a new background thread. It builds the auth info string
 * from the app id, the partner id and a millisecond timestamp, then posts the SDK's result map to
 * the caller's Handler.
 */
package com.lorvevia.aijia.util.alipay;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.alipay.sdk.app.AuthTask;

import java.util.Map;

/**
 * 支付宝授权登录：在子线程调起授权，结果以 what=2、obj=结果 Map 发给 Handler
 */
public class ALiLoginUtils {

    /** 授权结果的消息类型 */
    public static final int SDK_AUTH_FLAG = 2;

    private static final String APP_ID = "YOUR_ALIPAY_APP_ID";
    private static final String PID = "YOUR_ALIPAY_PID";

    private final Activity activity;

    public ALiLoginUtils(Activity activity) {
        this.activity = activity;
    }

    /**
     * The caller's handler receives a Message whose obj must be cast back to Map<String, String>,
     * for example to wrap it in AuthResult.
     */
    public void authV2(final Handler handler) {
        // target_id is the current time in milliseconds, so each request carries a different
        // value.
        final String authInfo = "apiname=com.alipay.account.auth&app_id=" + APP_ID
                + "&biz_type=openservice&method=alipay.open.auth.sdk.code.get&pid=" + PID
                + "&product_id=APP_FAST_LOGIN&scope=kuaijie&auth_type=AUTHACCOUNT&target_id="
                + System.currentTimeMillis();
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The SDK call blocks until the user finishes, which is why it runs off the main
                // thread. The second argument asks the SDK to show its loading indicator.
                Map<String, String> result = new AuthTask(activity).authV2(authInfo, true);
                Message msg = new Message();
                msg.what = SDK_AUTH_FLAG;
                msg.obj = result;
                handler.sendMessage(msg);
            }
        }).start();
    }
}
