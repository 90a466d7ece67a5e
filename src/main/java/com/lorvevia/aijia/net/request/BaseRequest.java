package com.lorvevia.aijia.net.request;

/** The header fields that every request body carries (the sign covers version, client and the business fields). */
public class BaseRequest {
    private String app_key;
    private String nonce;
    private String sign;
    private String version;
    private String client;

    public BaseRequest(String app_key, String nonce, String sign, String version, String client) {
        this.app_key = app_key;
        this.nonce = nonce;
        this.sign = sign;
        this.version = version;
        this.client = client;
    }
}
