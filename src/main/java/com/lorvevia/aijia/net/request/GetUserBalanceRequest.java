package com.lorvevia.aijia.net.request;

/** Gson request body shared by 2 {@code GenerateParam} methods (e.g. {@code getUserBalance}). */
public class GetUserBalanceRequest extends BaseRequest {
    private String user_id;
    private String token;
    private String user_type;

    public GetUserBalanceRequest(String app_key, String nonce, String sign, String version,
            String client, String user_id, String token, String user_type) {
        super(app_key, nonce, sign, version, client);
        this.user_id = user_id;
        this.token = token;
        this.user_type = user_type;
    }
}
