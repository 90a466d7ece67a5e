/*
 * Carries profile values, namely a nickname, an avatar image and a phone, with the user type, user
 * id, token and the shared BaseRequest values.
 */
package com.lorvevia.aijia.net.request;

/** Gson request body for {@code GenerateParam.saveBaseInfo}. */
public class SaveBaseInfoRequest extends BaseRequest {
    private String user_id;
    private String token;
    private String nickname;
    private String avatar_img;
    private String phone;
    /**
     * user_type is the last argument here, just as in SaveBackgroundImgRequest.
     */
    private String user_type;

    /**
     * Values are stored as passed; a null field is sent or omitted according to the Gson settings
     * that serialize it.
     */
    public SaveBaseInfoRequest(String app_key, String nonce, String sign, String version,
            String client, String user_id, String token, String nickname, String avatar_img,
            String phone, String user_type) {
        super(app_key, nonce, sign, version, client);
        this.user_id = user_id;
        this.token = token;
        this.nickname = nickname;
        this.avatar_img = avatar_img;
        this.phone = phone;
        this.user_type = user_type;
    }
}
