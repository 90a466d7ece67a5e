/*
 * Carries a user id and token, a target id, a type and a free-text message along with the shared
 * BaseRequest values as one body object.
 */
package com.lorvevia.aijia.net.request;

/** Gson request body shared by 2 {@code GenerateParam} methods (e.g. {@code changeTimeOrderServiceNoticeOperation}). */
public class ChangeTimeOrderServiceNoticeOperationRequest extends BaseRequest {
    private String user_id;
    private String token;
    private String target_id;
    private String type;
    /**
     * Free text goes out unchanged; nothing here trims or checks its length.
     */
    private String message;

    /**
     * The user_id and token pair comes straight after the five shared values, the same layout most
     * signed-in requests here follow, so they can be swapped without a compile error.
     */
    public ChangeTimeOrderServiceNoticeOperationRequest(String app_key, String nonce, String sign,
            String version, String client, String user_id, String token, String target_id,
            String type, String message) {
        super(app_key, nonce, sign, version, client);
        this.user_id = user_id;
        this.token = token;
        this.target_id = target_id;
        this.type = type;
        this.message = message;
    }
}
