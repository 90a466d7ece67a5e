/*
 * Holds a phone number, a password and an SMS code with the shared BaseRequest values; no token is
 * carried.
 */
package com.lorvevia.aijia.net.request;

/** Gson request body for {@code GenerateParam.registerFromPhone}. */
public class RegisterFromPhoneRequest extends BaseRequest {
    private String phone;
    private String password;
    private String sms_code;

    /**
     * password comes before sms_code here, while LoginFromPhone takes the code right after the
     * phone.
     */
    public RegisterFromPhoneRequest(String app_key, String nonce, String sign, String version,
            String client, String phone, String password, String sms_code) {
        super(app_key, nonce, sign, version, client);
        this.phone = phone;
        this.password = password;
        this.sms_code = sms_code;
    }
}
