// Stand-in for the Alipay SDK (sign-in: it would open Alipay and reach Alipay's servers).
// Only the members the app calls. No Alipay account is reachable, so sign-in is never authorised:
// authV2 answers resultStatus "6001" (the user cancelled).
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

/**
 * 支付宝授权登录
 */
public class AuthTask {

    public AuthTask(Activity activity) {
    }

    /**
     * 发起授权（同步，须在子线程调用）
     *
     * @return resultStatus、result、memo
     */
    public Map<String, String> authV2(String authInfo, boolean isShowLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "6001");
        result.put("result", "");
        result.put("memo", "用户取消");
        return result;
    }
}
