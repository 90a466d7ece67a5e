/*
 * Carries an amount and a user type with user id, token and the shared BaseRequest values for a
 * payment order.
 */
package com.lorvevia.aijia.net.request;

/** Gson request body shared by 2 {@code GenerateParam} methods (e.g. {@code getWeiXinPayOrder}). */
public class GetWeiXinPayOrderRequest extends BaseRequest {
    private String user_id;
    private String token;
    /**
     * The amount is a String, so the caller picks its format and no rounding or parsing happens
     * here.
     */
    private String money;
    private String user_type;

    /**
     * money comes before user_type; both are Strings, so swapped arguments would still compile.
     */
    public GetWeiXinPayOrderRequest(String app_key, String nonce, String sign, String version,
            String client, String user_id, String token, String money, String user_type) {
        super(app_key, nonce, sign, version, client);
        this.user_id = user_id;
        this.token = token;
        this.money = money;
        this.user_type = user_type;
    }
}
