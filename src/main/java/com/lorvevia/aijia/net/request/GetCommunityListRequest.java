/*
 * Bundles a type, a position and a page with user id, token and the shared BaseRequest values for
 * a location-based listing.
 */
package com.lorvevia.aijia.net.request;

/** Gson request body for {@code GenerateParam.getCommunityList}. */
public class GetCommunityListRequest extends BaseRequest {
    private String user_id;
    private String token;
    private String type;
    /**
     * Latitude comes before longitude in this class, unlike MasterWorkRequest and
     * EditAddressRequest, so both coordinates must be passed in this order.
     */
    private String latitude;
    private String longitude;
    private String page;

    /**
     * Coordinates and page are Strings, so callers format them and nothing here checks ranges.
     */
    public GetCommunityListRequest(String app_key, String nonce, String sign, String version,
            String client, String user_id, String token, String type, String latitude,
            String longitude, String page) {
        super(app_key, nonce, sign, version, client);
        this.user_id = user_id;
        this.token = token;
        this.type = type;
        this.latitude = latitude;
        this.longitude = longitude;
        this.page = page;
    }
}
