/*
 * Carries an amount, a target id and a pay type with user id, token and the shared BaseRequest
 * values.
 */
package com.lorvevia.aijia.net.request;

/** Gson request body for {@code GenerateParam.payMember}. */
public class PayMemberRequest extends BaseRequest {
    private String user_id;
    private String token;
    /**
     * Sent as a String exactly as given; the class does not check that it is a valid number.
     */
    private String money;
    private String target_id;
    private String pay_type;

    /**
     * money, target_id and pay_type come last in that order, all as Strings.
     */
    public PayMemberRequest(String app_key, String nonce, String sign, String version,
            String client, String user_id, String token, String money, String target_id,
            String pay_type) {
        super(app_key, nonce, sign, version, client);
        this.user_id = user_id;
        this.token = token;
        this.money = money;
        this.target_id = target_id;
        this.pay_type = pay_type;
    }
}
