/*
 * Carries a new and an old login password for a user identified by id and token, plus the shared
 * BaseRequest values.
 */
package com.lorvevia.aijia.net.request;

/** Gson request body for {@code GenerateParam.setLoginPassword}. */
public class SetLoginPasswordRequest extends BaseRequest {
    private String user_id;
    private String token;
    /**
     * The new password is declared, and passed, before the old one; both are Strings, so reversing
     * them compiles.
     */
    private String new_password;
    private String old_password;

    /**
     * The old password may be empty or null; the constructor stores it without checks.
     */
    public SetLoginPasswordRequest(String app_key, String nonce, String sign, String version,
            String client, String user_id, String token, String new_password, String old_password) {
        super(app_key, nonce, sign, version, client);
        this.user_id = user_id;
        this.token = token;
        this.new_password = new_password;
        this.old_password = old_password;
    }
}
