/*
 * Carries one order id and the caller's coordinates with user id, token and the shared BaseRequest
 * values.
 */
package com.lorvevia.aijia.net.request;

/** Gson request body for {@code GenerateParam.orderMessageUntreated}. */
public class OrderMessageUntreatedRequest extends BaseRequest {
    private String user_id;
    private String token;
    private String order;
    /**
     * Latitude comes before longitude in this class; MasterWorkRequest uses the reverse order.
     */
    private String latitude;
    private String longitude;

    /**
     * The order id precedes the coordinates; all are Strings, so argument order is the only
     * safeguard.
     */
    public OrderMessageUntreatedRequest(String app_key, String nonce, String sign, String version,
            String client, String user_id, String token, String order, String latitude,
            String longitude) {
        super(app_key, nonce, sign, version, client);
        this.user_id = user_id;
        this.token = token;
        this.order = order;
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
