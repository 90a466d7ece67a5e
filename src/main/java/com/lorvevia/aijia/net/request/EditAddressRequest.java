/*
 * Holds one address record, which is a target id, a contact name and phone, street, province,
 * city, area, coordinates and a default flag, along with user id, token and the shared BaseRequest
 * values.
 */
package com.lorvevia.aijia.net.request;

/** Gson request body for {@code GenerateParam.editAddress}. */
public class EditAddressRequest extends BaseRequest {
    private String user_id;
    private String token;
    private String target_id;
    private String name;
    private String phone;
    private String address;
    private String province;
    private String city;
    private String area;
    /**
     * Longitude precedes latitude here, while several other request classes in this package take
     * latitude first, so check the order at each call.
     */
    private String longitude;
    private String latitude;
    /**
     * The default flag is a String, not a boolean, so its JSON value is whatever text the caller
     * passes.
     */
    private String is_default;

    /**
     * Twelve trailing String arguments follow the five shared ones, in field order; a swapped pair
     * such as province and city compiles without complaint.
     */
    public EditAddressRequest(String app_key, String nonce, String sign, String version,
            String client, String user_id, String token, String target_id, String name,
            String phone, String address, String province, String city, String area,
            String longitude, String latitude, String is_default) {
        super(app_key, nonce, sign, version, client);
        this.user_id = user_id;
        this.token = token;
        this.target_id = target_id;
        this.name = name;
        this.phone = phone;
        this.address = address;
        this.province = province;
        this.city = city;
        this.area = area;
        this.longitude = longitude;
        this.latitude = latitude;
        this.is_default = is_default;
    }
}
