/*
 * Holds a single nickname next to the shared BaseRequest values; the request carries no user id or
 * token.
 */
package com.lorvevia.aijia.net.request;

/** Gson request body for {@code GenerateParam.checkUserName}. */
public class CheckUserNameRequest extends BaseRequest {
    private String nickname;

    public CheckUserNameRequest(String app_key, String nonce, String sign, String version,
            String client, String nickname) {
        // The shared values must come first because BaseRequest is built before the nickname is
        // stored.
        super(app_key, nonce, sign, version, client);
        this.nickname = nickname;
    }
}
