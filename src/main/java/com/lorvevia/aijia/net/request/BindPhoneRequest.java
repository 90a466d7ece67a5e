/*
 * Gathers a phone number, an SMS code and a third-party type plus its returned JSON with the five
 * shared BaseRequest values into one immutable object; with Gson's default naming each private
 * field name becomes its JSON key.
 */
package com.lorvevia.aijia.net.request;

/** Gson request body for {@code GenerateParam.bindPhone}. */
public class BindPhoneRequest extends BaseRequest {
    private String phone;
    private String sms_code;
    private String third_party_type;
    /**
     * Holds JSON as a plain String, so Gson writes it as one escaped string value, not as a nested
     * object.
     */
    private String third_party_return_json;

    /**
     * All arguments are Strings taken by position, so two swapped arguments still compile.
     */
    public BindPhoneRequest(String app_key, String nonce, String sign, String version,
            String client, String phone, String sms_code, String third_party_type,
            String third_party_return_json) {
        super(app_key, nonce, sign, version, client);
        this.phone = phone;
        this.sms_code = sms_code;
        this.third_party_type = third_party_type;
        this.third_party_return_json = third_party_return_json;
    }
}
