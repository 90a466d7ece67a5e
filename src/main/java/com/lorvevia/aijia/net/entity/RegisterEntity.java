/*
 * Holds a registration result: phone, token and user_id as read-only strings, each null when
 * absent.
 */
package com.lorvevia.aijia.net.entity;

public class RegisterEntity {

    private String phone;
    private String token;
    private String user_id;

    public String getPhone() {
        return phone;
    }

    public String getToken() {
        return token;
    }

    public String getUser_id() {
        return user_id;
    }
}
