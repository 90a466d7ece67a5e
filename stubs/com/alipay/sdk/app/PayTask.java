// Stand-in for the Alipay SDK (billing: it would open Alipay and reach Alipay's servers).
// Only the members the app calls. A payment here is never made: payV2 answers resultStatus "6001"
// (the user cancelled), unless a test has called setNextResult, which sets the next answer only.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

/**
 * 支付宝支付
 */
public class PayTask {

    /** 用户中途取消，未支付 */
    private static final String STATUS_CANCELLED = "6001";

    private static volatile String nextResult;

    public PayTask(Activity activity) {
    }

    /**
     * 测试专用：让下一次 payV2 返回给定的 resultStatus（如 "9000" 表示已支付）
     */
    public static void setNextResult(String resultStatus) {
        nextResult = resultStatus;
    }

    /**
     * 发起支付（同步，须在子线程调用）
     *
     * @return resultStatus、result、memo
     */
    public Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
        String status = nextResult != null ? nextResult : STATUS_CANCELLED;
        nextResult = null;
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", status);
        result.put("result", "");
        result.put("memo", STATUS_CANCELLED.equals(status) ? "用户取消" : "");
        return result;
    }
}
