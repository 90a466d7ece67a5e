// Stand-in for the EasyPay payment library (under core.pay; billing through Alipay and WeChat Pay,
// not served and it would reach outside services). Only the members the app calls.
package core.pay.wechat.client;

import core.pay.base.PayClient;

/**
 * 微信支付
 */
public class WxPayClient implements PayClient<WxPayRequest> {

    private static final WxPayClient INSTANCE = new WxPayClient();

    private WxPayClient() {
    }

    public static WxPayClient getInstance() {
        return INSTANCE;
    }
}
