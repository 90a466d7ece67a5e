/*
 * Sends a work status and the current coordinates with user id, token and the shared BaseRequest
 * values.
 */
package com.lorvevia.aijia.net.request;

/** Gson request body for {@code GenerateParam.masterWork}. */
public class MasterWorkRequest extends BaseRequest {
    private String user_id;
    private String token;
    private String work_status;
    /**
     * Longitude precedes latitude here, the opposite of GetCommunityListRequest and
     * OrderMessageUntreatedRequest.
     */
    private String longitude;
    private String latitude;

    /**
     * Status comes first, then longitude, then latitude; since all are Strings, a coordinate swap
     * compiles unnoticed.
     */
    public MasterWorkRequest(String app_key, String nonce, String sign, String version,
            String client, String user_id, String token, String work_status, String longitude,
            String latitude) {
        super(app_key, nonce, sign, version, client);
        this.user_id = user_id;
        this.token = token;
        this.work_status = work_status;
        this.longitude = longitude;
        this.latitude = latitude;
    }
}
