/*
 * Carries an evaluation of one order, meaning a tag, text, an image set and three rating values,
 * with user id, token and the shared BaseRequest values.
 */
package com.lorvevia.aijia.net.request;

/** Gson request body for {@code GenerateParam.evaluation}. */
public class EvaluationRequest extends BaseRequest {
    private String user_id;
    private String token;
    private String order;
    private String tag;
    private String word;
    private String img_set;
    /**
     * The three ratings are Strings, so any numeric score is converted by the caller and sent as a
     * JSON string with no range check here.
     */
    private String attitude;
    private String quality;
    private String to_door_time;

    /**
     * After order come tag, word and img_set, then the three ratings in field order; since all are
     * Strings, ratings swapped with one another still compile.
     */
    public EvaluationRequest(String app_key, String nonce, String sign, String version,
            String client, String user_id, String token, String order, String tag, String word,
            String img_set, String attitude, String quality, String to_door_time) {
        super(app_key, nonce, sign, version, client);
        this.user_id = user_id;
        this.token = token;
        this.order = order;
        this.tag = tag;
        this.word = word;
        this.img_set = img_set;
        this.attitude = attitude;
        this.quality = quality;
        this.to_door_time = to_door_time;
    }
}
