// Stand-in for the EasyPay payment library (under core.pay; billing through Alipay and WeChat Pay,
// not served and it would reach outside services). Only the members the app calls. A payment here
// is never made: each pay answers cancel() (unpaid), unless a test has called setNextResult, which
// sets the next answer only.
package core.pay.base;

import android.app.Activity;

import core.pay.base.callback.PayCallback;

/**
 * 支付入口：用给定的支付方式付款，结果在主线程回调
 */
public class PayManager {

    /** 已支付 */
    public static final int RESULT_PAID = 0;
    /** 支付失败 */
    public static final int RESULT_FAILED = -1;
    /** 用户取消，未支付 */
    public static final int RESULT_CANCELLED = -2;

    private static volatile int nextResult = RESULT_CANCELLED;

    private PayManager() {
    }

    /**
     * 测试专用：设置下一次 pay 的结果（RESULT_PAID / RESULT_FAILED / RESULT_CANCELLED）
     */
    public static void setNextResult(int result) {
        nextResult = result;
    }

    /**
     * 用 client 的支付方式按 request 付款；结果取过后恢复为未支付
     */
    public static <R extends PayRequest> void pay(PayClient<R> client, Activity activity, R request,
                                                  final PayCallback callback) {
        final int result = nextResult;
        nextResult = RESULT_CANCELLED;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (result == RESULT_PAID) {
                    callback.onSuccess();
                } else if (result == RESULT_CANCELLED) {
                    callback.cancel();
                } else {
                    callback.onFailure(result, "支付失败");
                }
            }
        });
    }
}
