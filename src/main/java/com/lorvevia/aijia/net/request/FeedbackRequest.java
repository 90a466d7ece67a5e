/*
 * Pairs a feedback text and a type with the user's id, token and the shared BaseRequest values.
 */
package com.lorvevia.aijia.net.request;

/** Gson request body for {@code GenerateParam.feedback}. */
public class FeedbackRequest extends BaseRequest {
    private String user_id;
    private String token;
    private String word;
    private String type;

    /**
     * The text comes before the type, so the last two arguments are word then type.
     */
    public FeedbackRequest(String app_key, String nonce, String sign, String version, String client,
            String user_id, String token, String word, String type) {
        super(app_key, nonce, sign, version, client);
        this.user_id = user_id;
        this.token = token;
        this.word = word;
        this.type = type;
    }
}
