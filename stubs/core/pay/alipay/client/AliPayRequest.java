// Stand-in for the EasyPay payment library (under core.pay; billing through Alipay and WeChat Pay,
// not served and it would reach outside services). Only the members the app calls.
package core.pay.alipay.client;

import core.pay.base.PayRequest;

/**
 * 支付宝支付参数：服务端签好的订单串
 */
public class AliPayRequest implements PayRequest {

    private String orderInfo;

    public void setOrderInfo(String orderInfo) {
        this.orderInfo = orderInfo;
    }
}
