/*
 * Carries an order id, a reason, an image set and a description with user id, token and the shared
 * BaseRequest values.
 */
package com.lorvevia.aijia.net.request;

/** Gson request body shared by 2 {@code GenerateParam} methods (e.g. {@code submitCancelOrder}). */
public class SubmitCancelOrderRequest extends BaseRequest {
    private String user_id;
    private String token;
    private String order;
    private String reason;
    /**
     * One String holds the whole image set; the class does no joining or splitting.
     */
    private String img_set;
    private String describe;

    /**
     * Arguments follow field order, namely order, reason, img_set, describe;
     * SubmitadjustmentReasonRequest repeats this layout before its two time values.
     */
    public SubmitCancelOrderRequest(String app_key, String nonce, String sign, String version,
            String client, String user_id, String token, String order, String reason,
            String img_set, String describe) {
        super(app_key, nonce, sign, version, client);
        this.user_id = user_id;
        this.token = token;
        this.order = order;
        this.reason = reason;
        this.img_set = img_set;
        this.describe = describe;
    }
}
