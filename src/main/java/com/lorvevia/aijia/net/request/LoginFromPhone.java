/*
 * Carries a phone number, an SMS code and a recommender's phone with the shared BaseRequest
 * values.
 */
package com.lorvevia.aijia.net.request;

/** Gson request body for {@code GenerateParam.loginFromPasswordForPhone}. */
public class LoginFromPhone extends BaseRequest {
    private String phone;
    private String sms_code;
    /**
     * May be left empty or null by the caller; the constructor stores it without checks.
     */
    private String recommend_phone;

    /**
     * Two phone numbers are passed; the user's own comes first and the recommender's last.
     */
    public LoginFromPhone(String app_key, String nonce, String sign, String version, String client,
            String phone, String sms_code, String recommend_phone) {
        super(app_key, nonce, sign, version, client);
        this.phone = phone;
        this.sms_code = sms_code;
        this.recommend_phone = recommend_phone;
    }
}
