/*
 * Holds just a phone number and an SMS type with the shared BaseRequest values.
 */
package com.lorvevia.aijia.net.request;

/** Gson request body for {@code GenerateParam.sendSmsCode}. */
public class SendSmsCodeRequest extends BaseRequest {
    private String phone;
    private String sms_type;

    /**
     * The phone comes before the SMS type in the argument list, mirroring CheckSmsRequest without
     * its code.
     */
    public SendSmsCodeRequest(String app_key, String nonce, String sign, String version,
            String client, String phone, String sms_type) {
        super(app_key, nonce, sign, version, client);
        this.phone = phone;
        this.sms_type = sms_type;
    }
}
