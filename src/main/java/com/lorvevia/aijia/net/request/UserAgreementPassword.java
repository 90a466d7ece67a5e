package com.lorvevia.aijia.net.request;

/** Gson request body shared by 4 {@code GenerateParam} methods (e.g. {@code agreement}). */
public class UserAgreementPassword extends BaseRequest {
    private String user_id;
    private String token;
    private String type;

    public UserAgreementPassword(String app_key, String nonce, String sign, String version,
            String client, String user_id, String token, String type) {
        super(app_key, nonce, sign, version, client);
        this.user_id = user_id;
        this.token = token;
        this.type = type;
    }
}
