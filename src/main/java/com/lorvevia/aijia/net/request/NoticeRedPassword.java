/*
 * Holds user id, token and user type with the shared BaseRequest values; despite its name it
 * carries no password field.
 */
package com.lorvevia.aijia.net.request;

/** Gson request body for {@code GenerateParam.noticeRed}. */
public class NoticeRedPassword extends BaseRequest {
    private String user_id;
    private String token;
    private String user_type;

    /**
     * The field layout matches GetUserBalanceRequest's, so arguments follow the same order.
     */
    public NoticeRedPassword(String app_key, String nonce, String sign, String version,
            String client, String user_id, String token, String user_type) {
        super(app_key, nonce, sign, version, client);
        this.user_id = user_id;
        this.token = token;
        this.user_type = user_type;
    }
}
