// Stand-in for the EasyPay payment library (under core.pay; billing through Alipay and WeChat Pay,
// not served and it would reach outside services). Only the members the app calls.
package core.pay.base.callback;

/**
 * 支付结果
 */
public interface PayCallback {

    void onSuccess();

    /**
     * @param status 失败码
     */
    void onFailure(int status, String msg);

    /** 用户取消，未支付 */
    void cancel();
}
