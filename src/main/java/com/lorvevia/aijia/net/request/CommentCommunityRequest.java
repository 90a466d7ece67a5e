/*
 * Carries a comment text and the id of its target, together with the user's id and token and the
 * shared BaseRequest values.
 */
package com.lorvevia.aijia.net.request;

/** Gson request body for {@code GenerateParam.commentCommunity}. */
public class CommentCommunityRequest extends BaseRequest {
    private String user_id;
    private String token;
    private String comment;
    private String target_id;

    /**
     * The comment text comes before target_id; since both are Strings, swapping them still
     * compiles.
     */
    public CommentCommunityRequest(String app_key, String nonce, String sign, String version,
            String client, String user_id, String token, String comment, String target_id) {
        super(app_key, nonce, sign, version, client);
        this.user_id = user_id;
        this.token = token;
        this.comment = comment;
        this.target_id = target_id;
    }
}
