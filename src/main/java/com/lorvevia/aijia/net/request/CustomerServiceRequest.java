/*
 * Collects an order id, text, a reason and a set of URLs with the user's id, token and the shared
 * BaseRequest values.
 */
package com.lorvevia.aijia.net.request;

/** Gson request body for {@code GenerateParam.customerService}. */
public class CustomerServiceRequest extends BaseRequest {
    private String user_id;
    private String token;
    private String order;
    private String word;
    private String reason;
    /**
     * Whatever set of URLs the caller has arrives as one String; this class does no joining or
     * splitting.
     */
    private String url_set;

    /**
     * The last four arguments are order, word, reason and url_set in that order; all Strings, so
     * misordering is not caught.
     */
    public CustomerServiceRequest(String app_key, String nonce, String sign, String version,
            String client, String user_id, String token, String order, String word, String reason,
            String url_set) {
        super(app_key, nonce, sign, version, client);
        this.user_id = user_id;
        this.token = token;
        this.order = order;
        this.word = word;
        this.reason = reason;
        this.url_set = url_set;
    }
}
