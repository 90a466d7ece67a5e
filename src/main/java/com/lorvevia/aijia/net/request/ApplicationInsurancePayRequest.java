/*
 * Request body with the BaseRequest header fields plus user_id, token, order, message and img_set
 * as strings.
 */
package com.lorvevia.aijia.net.request;

/** Gson request body for {@code GenerateParam.applicationInsurancePay}. */
public class ApplicationInsurancePayRequest extends BaseRequest {
    private String user_id;
    private String token;
    private String order;
    private String message;
    private String img_set;

    /**
     * Takes message before img_set, the reverse of AddOrderRequest's constructor. Arguments copied
     * between the two calls would land in the wrong fields without a compile error.
     */
    public ApplicationInsurancePayRequest(String app_key, String nonce, String sign, String version,
            String client, String user_id, String token, String order, String message,
            String img_set) {
        super(app_key, nonce, sign, version, client);
        this.user_id = user_id;
        this.token = token;
        this.order = order;
        this.message = message;
        this.img_set = img_set;
    }
}
