// Stand-in for the EasyPay payment library (under core.pay; billing through Alipay and WeChat Pay,
// not served and it would reach outside services). Only the members the app calls.
package core.pay.wechat.client;

import core.pay.base.PayRequest;

/**
 * 微信支付参数（服务端下单后返回）
 */
public class WxPayRequest implements PayRequest {

    private String appId;
    private String partnerId;
    private String prepayId;
    private String packageValue;
    private String nonceStr;
    private String timestamp;
    private String sign;

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setPartnerId(String partnerId) {
        this.partnerId = partnerId;
    }

    public void setPrepayId(String prepayId) {
        this.prepayId = prepayId;
    }

    public void setPackageValue(String packageValue) {
        this.packageValue = packageValue;
    }

    public void setNonceStr(String nonceStr) {
        this.nonceStr = nonceStr;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }
}
