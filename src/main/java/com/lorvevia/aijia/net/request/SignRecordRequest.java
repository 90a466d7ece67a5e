/*
 * Pairs a type and a date with user id, token and the shared BaseRequest values.
 */
package com.lorvevia.aijia.net.request;

/** Gson request body for {@code GenerateParam.signRecord}. */
public class SignRecordRequest extends BaseRequest {
    private String user_id;
    private String token;
    private String type;
    /**
     * The date is a plain String; its format is the caller's choice and is not parsed here.
     */
    private String date;

    /**
     * type precedes date as the last two arguments.
     */
    public SignRecordRequest(String app_key, String nonce, String sign, String version,
            String client, String user_id, String token, String type, String date) {
        super(app_key, nonce, sign, version, client);
        this.user_id = user_id;
        this.token = token;
        this.type = type;
        this.date = date;
    }
}
