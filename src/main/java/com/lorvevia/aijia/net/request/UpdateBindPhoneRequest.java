/*
 * Holds the body for changing a bound phone number. The five common fields go up to BaseRequest.
 * The user's id and token, the current phone, the SMS code with its type and the new phone are
 * kept as strings.
 */
package com.lorvevia.aijia.net.request;

/** Gson request body for {@code GenerateParam.updateBindPhone}. */
public class UpdateBindPhoneRequest extends BaseRequest {
    private String user_id;
    private String token;
    private String phone;
    private String sms_code;
    private String sms_type;
    /**
     * This is kept apart from phone, so the body carries both the current number and the
     * replacement.
     */
    private String new_phone;

    public UpdateBindPhoneRequest(String app_key, String nonce, String sign, String version,
            String client, String user_id, String token, String phone, String sms_code,
            String sms_type, String new_phone) {
        super(app_key, nonce, sign, version, client);
        this.user_id = user_id;
        this.token = token;
        this.phone = phone;
        this.sms_code = sms_code;
        this.sms_type = sms_type;
        this.new_phone = new_phone;
    }
}
