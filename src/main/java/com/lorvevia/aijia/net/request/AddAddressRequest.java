/*
 * Request body for adding an address: the BaseRequest header fields, then user_id, token and the
 * address details. All are held as strings, set once in the constructor, and have no getters.
 */
package com.lorvevia.aijia.net.request;

/** Gson request body for {@code GenerateParam.addAddress}. */
public class AddAddressRequest extends BaseRequest {
    private String user_id;
    private String token;
    private String name;
    private String phone;
    private String address;
    private String province;
    private String city;
    private String area;
    /**
     * The coordinates are strings, so whatever text the caller formats is sent with no number
     * conversion.
     */
    private String longitude;
    private String latitude;
    private String is_default;

    /**
     * Takes sixteen positional String parameters. Passing two in the wrong order still compiles,
     * so keep the argument order identical to the field order.
     */
    public AddAddressRequest(String app_key, String nonce, String sign, String version,
            String client, String user_id, String token, String name, String phone, String address,
            String province, String city, String area, String longitude, String latitude,
            String is_default) {
        super(app_key, nonce, sign, version, client);
        this.user_id = user_id;
        this.token = token;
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
