/*
 * Pairs a page and a status with user id, token and the shared BaseRequest values for a paged
 * order query.
 */
package com.lorvevia.aijia.net.request;

/** Gson request body shared by 2 {@code GenerateParam} methods (e.g. {@code orderList}). */
public class OrderListRequest extends BaseRequest {
    private String user_id;
    private String token;
    /**
     * page precedes status here, while InformationRequest takes its type before its page.
     */
    private String page;
    private String status;

    /**
     * All values are Strings; no default is filled in when page or status is null.
     */
    public OrderListRequest(String app_key, String nonce, String sign, String version,
            String client, String user_id, String token, String page, String status) {
        super(app_key, nonce, sign, version, client);
        this.user_id = user_id;
        this.token = token;
        this.page = page;
        this.status = status;
    }
}
