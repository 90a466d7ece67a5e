/*
 * Carries an order id, a reason text and an image set from the master side, plus user id, token
 * and the shared BaseRequest values.
 */
package com.lorvevia.aijia.net.request;

/** Gson request body for {@code GenerateParam.disagreeCustomerService}. */
public class DisagreeCustomerServiceRequest extends BaseRequest {
    private String user_id;
    private String token;
    private String order;
    private String master_reason;
    /**
     * One String holds the whole image set; any list must already be packed into it by the caller.
     */
    private String master_img_set;

    /**
     * The reason text comes before the image set; both are Strings, so the compiler cannot tell
     * them apart.
     */
    public DisagreeCustomerServiceRequest(String app_key, String nonce, String sign, String version,
            String client, String user_id, String token, String order, String master_reason,
            String master_img_set) {
        super(app_key, nonce, sign, version, client);
        this.user_id = user_id;
        this.token = token;
        this.order = order;
        this.master_reason = master_reason;
        this.master_img_set = master_img_set;
    }
}
