/*
 * Pairs a signed-in user's id and token with one community id, plus the shared BaseRequest values.
 */
package com.lorvevia.aijia.net.request;

/** Gson request body for {@code GenerateParam.deleteCommunityCollectionList}. */
public class CollectionCommunityRequest extends BaseRequest {
    private String user_id;
    private String token;
    /**
     * Carried as a String like every other field, so a numeric id is sent as a JSON string, not a
     * number.
     */
    private String community_id;

    /**
     * Parameter order matches field order, so the last three arguments are user_id, token,
     * community_id.
     */
    public CollectionCommunityRequest(String app_key, String nonce, String sign, String version,
            String client, String user_id, String token, String community_id) {
        super(app_key, nonce, sign, version, client);
        this.user_id = user_id;
        this.token = token;
        this.community_id = community_id;
    }
}
