/*
 * Holds a system-notice request body: the five common fields go up to BaseRequest, and the user's
 * id, token and the page to fetch are kept as strings.
 */
package com.lorvevia.aijia.net.request;

/** Gson request body for {@code GenerateParam.systemNotice}. */
public class SystemNoticeRequest extends BaseRequest {
    private String user_id;
    private String token;
    private String page;

    public SystemNoticeRequest(String app_key, String nonce, String sign, String version,
            String client, String user_id, String token, String page) {
        super(app_key, nonce, sign, version, client);
        this.user_id = user_id;
        this.token = token;
        this.page = page;
    }
}
