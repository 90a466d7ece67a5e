/*
 * Holds a phone number and a password with the shared BaseRequest values; no token is needed to
 * build it.
 */
package com.lorvevia.aijia.net.request;

/** Gson request body for {@code GenerateParam.loginFromPassword}. */
public class LoginFromPassword extends BaseRequest {
    private String phone;
    /**
     * Sent in whatever form the caller supplies; no encoding happens in this class.
     */
    private String password;

    public LoginFromPassword(String app_key, String nonce, String sign, String version,
            String client, String phone, String password) {
        super(app_key, nonce, sign, version, client);
        this.phone = phone;
        this.password = password;
    }
}
