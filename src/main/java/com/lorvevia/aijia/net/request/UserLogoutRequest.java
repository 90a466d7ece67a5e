package com.lorvevia.aijia.net.request;

/** Gson request body shared by 23 {@code GenerateParam} methods (e.g. {@code userLogout}). */
public class UserLogoutRequest extends BaseRequest {
    private String user_id;
    private String token;

    public UserLogoutRequest(String app_key, String nonce, String sign, String version,
            String client, String user_id, String token) {
        super(app_key, nonce, sign, version, client);
        this.user_id = user_id;
        this.token = token;
    }
}
