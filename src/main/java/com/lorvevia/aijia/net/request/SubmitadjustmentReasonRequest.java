/*
 * Extends the cancel-order layout of an order, a reason, an image set and a description with a
 * start and an end time, plus user id, token and the shared BaseRequest values.
 */
package com.lorvevia.aijia.net.request;

/** Gson request body for {@code GenerateParam.submitadjustmentReason}. */
public class SubmitadjustmentReasonRequest extends BaseRequest {
    private String user_id;
    private String token;
    private String order;
    private String reason;
    private String img_set;
    private String describe;
    /**
     * Start and end times are separate Strings; nothing here checks that start precedes end or
     * parses either one.
     */
    private String start_time;
    private String end_time;

    /**
     * The first six own arguments match SubmitCancelOrderRequest's constructor, and start_time
     * then end_time come last.
     */
    public SubmitadjustmentReasonRequest(String app_key, String nonce, String sign, String version,
            String client, String user_id, String token, String order, String reason,
            String img_set, String describe, String start_time, String end_time) {
        super(app_key, nonce, sign, version, client);
        this.user_id = user_id;
        this.token = token;
        this.order = order;
        this.reason = reason;
        this.img_set = img_set;
        this.describe = describe;
        this.start_time = start_time;
        this.end_time = end_time;
    }
}
