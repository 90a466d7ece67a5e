/*
 * Joins a phone number, an SMS code and an SMS type to the shared BaseRequest values for a code
 * check.
 */
package com.lorvevia.aijia.net.request;

/** Gson request body for {@code GenerateParam.checkSms}. */
public class CheckSmsRequest extends BaseRequest {
    private String phone;
    private String sms_code;
    private String sms_type;

    /**
     * Nothing is validated here: an empty or null code is stored as given and left for the server
     * to reject.
     */
    public CheckSmsRequest(String app_key, String nonce, String sign, String version, String client,
            String phone, String sms_code, String sms_type) {
        super(app_key, nonce, sign, version, client);
        this.phone = phone;
        this.sms_code = sms_code;
        this.sms_type = sms_type;
    }
}
