/*
 * Holds only a keyword next to user id, token and the shared BaseRequest values; it has no
 * province or city, unlike GetSlideRepairTypePcRequest.
 */
package com.lorvevia.aijia.net.request;

/** Gson request body for {@code GenerateParam.getRepairType}. */
public class GetSlideRepairTypeRequest extends BaseRequest {
    private String user_id;
    private String token;
    private String keyword;

    /**
     * The keyword is the last argument, after user_id and token.
     */
    public GetSlideRepairTypeRequest(String app_key, String nonce, String sign, String version,
            String client, String user_id, String token, String keyword) {
        super(app_key, nonce, sign, version, client);
        this.user_id = user_id;
        this.token = token;
        this.keyword = keyword;
    }
}
