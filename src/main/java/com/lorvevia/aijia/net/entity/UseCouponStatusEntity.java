/*
 * Parsed useCouponStatus response. status stays 0 if the JSON omits it.
 */
package com.lorvevia.aijia.net.entity;

public class UseCouponStatusEntity {

    private int status;

    public int getStatus() {
        return status;
    }
}
