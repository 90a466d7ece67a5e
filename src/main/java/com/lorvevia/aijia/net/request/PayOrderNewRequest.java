/*
 * Carries a payment for one order, meaning an amount, a pay type, the withdrawals password and a
 * coupon id, with user id, token and the shared BaseRequest values.
 */
package com.lorvevia.aijia.net.request;

/** Gson request body for {@code GenerateParam.payOrder}. */
public class PayOrderNewRequest extends BaseRequest {
    private String user_id;
    private String token;
    private String order;
    private String money;
    private String pay_type;
    /**
     * Stored as given alongside the other values; whether it is needed for a given pay type is not
     * decided here.
     */
    private String withdrawals_password;
    /**
     * May be empty or null when no coupon applies; the constructor stores whatever is passed.
     */
    private String recommend_coupon_id;

    /**
     * After order come money, pay_type, withdrawals_password and recommend_coupon_id; a swap
     * between these Strings compiles silently.
     */
    public PayOrderNewRequest(String app_key, String nonce, String sign, String version,
            String client, String user_id, String token, String order, String money,
            String pay_type, String withdrawals_password, String recommend_coupon_id) {
        super(app_key, nonce, sign, version, client);
        this.user_id = user_id;
        this.token = token;
        this.order = order;
        this.money = money;
        this.pay_type = pay_type;
        this.withdrawals_password = withdrawals_password;
        this.recommend_coupon_id = recommend_coupon_id;
    }
}
