/*
 * Wraps one money value held as a string, null when absent.
 */
package com.lorvevia.aijia.net.entity;

public class GetServicePriceEntity {

    private String money;

    public String getMoney() {
        return money;
    }
}
