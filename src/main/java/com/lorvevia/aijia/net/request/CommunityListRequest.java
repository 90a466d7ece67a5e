/*
 * Bundles user id, token, a target id and a page value with the shared BaseRequest values for a
 * paged listing.
 */
package com.lorvevia.aijia.net.request;

/** Gson request body for {@code GenerateParam.communityList}. */
public class CommunityListRequest extends BaseRequest {
    private String user_id;
    private String token;
    private String target_id;
    /**
     * The page number is a String, so callers convert it themselves and it reaches JSON as a
     * string.
     */
    private String page;

    public CommunityListRequest(String app_key, String nonce, String sign, String version,
            String client, String user_id, String token, String target_id, String page) {
        super(app_key, nonce, sign, version, client);
        this.user_id = user_id;
        this.token = token;
        this.target_id = target_id;
        this.page = page;
    }
}
