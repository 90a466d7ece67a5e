/*
 * Minimal request body: the BaseRequest header fields plus user_id, token and a single target_id.
 */
package com.lorvevia.aijia.net.request;

/** Gson request body shared by 10 {@code GenerateParam} methods (e.g. {@code getMasterData}). */
public class AddOrderServiceNoticeDetailRequest extends BaseRequest {
    private String user_id;
    private String token;
    private String target_id;

    /**
     * Takes eight String parameters. Swapping user_id and token would compile without error.
     */
    public AddOrderServiceNoticeDetailRequest(String app_key, String nonce, String sign,
            String version, String client, String user_id, String token, String target_id) {
        super(app_key, nonce, sign, version, client);
        this.user_id = user_id;
        this.token = token;
        this.target_id = target_id;
    }
}
