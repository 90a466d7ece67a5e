/*
 * Names the user to act on by target_user_id, next to the caller's own user_id and token and the
 * shared BaseRequest values.
 */
package com.lorvevia.aijia.net.request;

/** Gson request body for {@code GenerateParam.follow}. */
public class FollowRequest extends BaseRequest {
    private String user_id;
    private String token;
    private String target_user_id;

    /**
     * Two user ids are passed here; the caller's own id comes first and the target's last, and
     * both are Strings.
     */
    public FollowRequest(String app_key, String nonce, String sign, String version, String client,
            String user_id, String token, String target_user_id) {
        super(app_key, nonce, sign, version, client);
        this.user_id = user_id;
        this.token = token;
        this.target_user_id = target_user_id;
    }
}
