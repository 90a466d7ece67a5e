/*
 * Wraps one authentication string, null when its key is absent.
 */
package com.lorvevia.aijia.net.entity;

public class GetAuthenticationEntity {

    private String authentication;

    public String getAuthentication() {
        return authentication;
    }
}
