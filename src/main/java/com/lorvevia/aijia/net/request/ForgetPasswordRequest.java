/*
 * Holds a phone number and a new password with the shared BaseRequest values; no token is carried.
 */
package com.lorvevia.aijia.net.request;

/** Gson request body for {@code GenerateParam.forgetPassword}. */
public class ForgetPasswordRequest extends BaseRequest {
    private String phone;
    /**
     * Stored exactly as passed; this class applies no hashing or encoding of its own.
     */
    private String password;

    public ForgetPasswordRequest(String app_key, String nonce, String sign, String version,
            String client, String phone, String password) {
        super(app_key, nonce, sign, version, client);
        this.phone = phone;
        this.password = password;
    }
}
