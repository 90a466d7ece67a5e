/*
 * Packs a user id, a type, a JSON string and a method name with the shared BaseRequest values;
 * fields are set once here and have no setters.
 */
package com.lorvevia.aijia.net.request;

/** Gson request body for {@code GenerateParam.bindThirdParty}. */
public class BindThirdPartyRequest extends BaseRequest {
    private String user_id;
    private String type;
    /**
     * Stays a String, so the JSON it holds is sent escaped inside a string value rather than
     * parsed.
     */
    private String union_json;
    private String method;

    public BindThirdPartyRequest(String app_key, String nonce, String sign, String version,
            String client, String user_id, String type, String union_json, String method) {
        // The five shared values go to BaseRequest first, in the same order every request class in
        // this package uses.
        super(app_key, nonce, sign, version, client);
        this.user_id = user_id;
        this.type = type;
        this.union_json = union_json;
        this.method = method;
    }
}
