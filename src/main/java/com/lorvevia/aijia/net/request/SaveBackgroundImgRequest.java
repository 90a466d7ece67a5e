/*
 * Carries a background image value and a user type with user id, token and the shared BaseRequest
 * values.
 */
package com.lorvevia.aijia.net.request;

/** Gson request body for {@code GenerateParam.saveBackgroundImg}. */
public class SaveBackgroundImgRequest extends BaseRequest {
    private String user_id;
    private String token;
    /**
     * Whatever the caller passes, such as a URL or a path, is sent unchanged as one String.
     */
    private String background_img;
    private String user_type;

    /**
     * background_img comes before user_type; both Strings, so order is not checked.
     */
    public SaveBackgroundImgRequest(String app_key, String nonce, String sign, String version,
            String client, String user_id, String token, String background_img, String user_type) {
        super(app_key, nonce, sign, version, client);
        this.user_id = user_id;
        this.token = token;
        this.background_img = background_img;
        this.user_type = user_type;
    }
}
