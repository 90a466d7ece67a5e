/*
 * Carries a province, a city and a keyword with user id, token and the shared BaseRequest values.
 */
package com.lorvevia.aijia.net.request;

/** Gson request body for {@code GenerateParam.getSlideRepairType}. */
public class GetSlideRepairTypePcRequest extends BaseRequest {
    private String user_id;
    private String token;
    private String province;
    private String city;
    /**
     * An empty or null keyword is stored unchanged; any meaning it has is left to the server.
     */
    private String keyword;

    /**
     * Province comes before city; all are Strings, so swapping them compiles silently.
     */
    public GetSlideRepairTypePcRequest(String app_key, String nonce, String sign, String version,
            String client, String user_id, String token, String province, String city,
            String keyword) {
        super(app_key, nonce, sign, version, client);
        this.user_id = user_id;
        this.token = token;
        this.province = province;
        this.city = city;
        this.keyword = keyword;
    }
}
