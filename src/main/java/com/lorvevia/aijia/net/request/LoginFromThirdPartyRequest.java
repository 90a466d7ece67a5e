/*
 * Carries only a third-party type and the JSON that party returned, plus the shared BaseRequest
 * values.
 */
package com.lorvevia.aijia.net.request;

/** Gson request body for {@code GenerateParam.loginFromThirdParty}. */
public class LoginFromThirdPartyRequest extends BaseRequest {
    private String third_party_type;
    /**
     * Kept as raw String JSON, so Gson sends it as one escaped string value and never inspects its
     * contents.
     */
    private String third_party_return_json;

    /**
     * The type comes before the returned JSON in the argument list.
     */
    public LoginFromThirdPartyRequest(String app_key, String nonce, String sign, String version,
            String client, String third_party_type, String third_party_return_json) {
        super(app_key, nonce, sign, version, client);
        this.third_party_type = third_party_type;
        this.third_party_return_json = third_party_return_json;
    }
}
