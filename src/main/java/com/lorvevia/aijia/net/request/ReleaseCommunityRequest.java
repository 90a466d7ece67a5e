/*
 * Carries a post's text, its URL set and coordinates, plus user id, token and the shared
 * BaseRequest values.
 */
package com.lorvevia.aijia.net.request;

/** Gson request body for {@code GenerateParam.releaseCommunity}. */
public class ReleaseCommunityRequest extends BaseRequest {
    private String user_id;
    private String token;
    private String word;
    /**
     * Any set of URLs arrives as one String; this class neither splits nor checks it.
     */
    private String url_set;
    private String latitude;
    /**
     * Latitude precedes longitude in this class, so keep that order at call sites.
     */
    private String longitude;

    /**
     * The order is word, url_set, latitude, longitude after user_id and token; all are Strings.
     */
    public ReleaseCommunityRequest(String app_key, String nonce, String sign, String version,
            String client, String user_id, String token, String word, String url_set,
            String latitude, String longitude) {
        super(app_key, nonce, sign, version, client);
        this.user_id = user_id;
        this.token = token;
        this.word = word;
        this.url_set = url_set;
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
