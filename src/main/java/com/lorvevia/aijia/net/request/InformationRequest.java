/*
 * Pairs a type and a page with user id, token and the shared BaseRequest values for a paged query.
 */
package com.lorvevia.aijia.net.request;

/** Gson request body shared by 2 {@code GenerateParam} methods (e.g. {@code information}). */
public class InformationRequest extends BaseRequest {
    private String user_id;
    private String token;
    private String type;
    /**
     * Paging is sent as a String; the caller converts the page number before construction.
     */
    private String page;

    /**
     * type precedes page in the argument list, matching field order.
     */
    public InformationRequest(String app_key, String nonce, String sign, String version,
            String client, String user_id, String token, String type, String page) {
        super(app_key, nonce, sign, version, client);
        this.user_id = user_id;
        this.token = token;
        this.type = type;
        this.page = page;
    }
}
