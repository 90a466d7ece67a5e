/*
 * Request body for the authentication submission: the BaseRequest header fields plus fifteen
 * strings covering name, age, phone, ID card, skills and region, all set once in the constructor.
 */
package com.lorvevia.aijia.net.request;

/** Gson request body for {@code GenerateParam.authentication}. */
public class AuthenticationRequest extends BaseRequest {
    private String user_id;
    private String token;
    private String true_name;
    /**
     * age and working_hours are strings, so this class checks no numeric range.
     */
    private String age;
    private String sex;
    private String working_hours;
    private String phone;
    private String id_card_num;
    /**
     * id_card_img_z and id_card_img_f are adjacent String parameters. Swapping them compiles and
     * sends each value under the other key.
     */
    private String id_card_img_z;
    private String id_card_img_f;
    private String skills_certificate_set;
    private String skill_ids;
    private String province;
    private String city;
    private String area;

    /**
     * Takes twenty positional Strings, five for BaseRequest and fifteen for this class, in field
     * order.
     */
    public AuthenticationRequest(String app_key, String nonce, String sign, String version,
            String client, String user_id, String token, String true_name, String age, String sex,
            String working_hours, String phone, String id_card_num, String id_card_img_z,
            String id_card_img_f, String skills_certificate_set, String skill_ids, String province,
            String city, String area) {
        super(app_key, nonce, sign, version, client);
        this.user_id = user_id;
        this.token = token;
        this.true_name = true_name;
        this.age = age;
        this.sex = sex;
        this.working_hours = working_hours;
        this.phone = phone;
        this.id_card_num = id_card_num;
        this.id_card_img_z = id_card_img_z;
        this.id_card_img_f = id_card_img_f;
        this.skills_certificate_set = skills_certificate_set;
        this.skill_ids = skill_ids;
        this.province = province;
        this.city = city;
        this.area = area;
    }
}
