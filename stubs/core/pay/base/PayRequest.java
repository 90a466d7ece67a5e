// Stand-in for the EasyPay payment library (under core.pay; billing through Alipay and WeChat Pay,
// not served and it would reach outside services). Only the members the app calls.
package core.pay.base;

/**
 * 一种支付方式的支付参数
 */
public interface PayRequest {
}
