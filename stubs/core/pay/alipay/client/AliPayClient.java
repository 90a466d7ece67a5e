// Stand-in for the EasyPay payment library (under core.pay; billing through Alipay and WeChat Pay,
// not served and it would reach outside services). Only the members the app calls.
package core.pay.alipay.client;

import core.pay.base.PayClient;

/**
 * 支付宝支付
 */
public class AliPayClient implements PayClient<AliPayRequest> {
}
