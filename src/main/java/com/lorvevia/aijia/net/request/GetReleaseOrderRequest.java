package com.lorvevia.aijia.net.request;

/** Gson request body shared by 10 {@code GenerateParam} methods (e.g. {@code customerServiceDetail}). */
public class GetReleaseOrderRequest extends BaseRequest {
    private String user_id;
    private String token;
    private String order;

    public GetReleaseOrderRequest(String app_key, String nonce, String sign, String version,
            String client, String user_id, String token, String order) {
        super(app_key, nonce, sign, version, client);
        this.user_id = user_id;
        this.token = token;
        this.order = order;
    }
}
