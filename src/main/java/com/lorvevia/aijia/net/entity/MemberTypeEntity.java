/*
 * Pairs an id with a money value, both strings, each null when absent.
 */
package com.lorvevia.aijia.net.entity;

public class MemberTypeEntity {

    private String id;
    private String money;

    public String getId() {
        return id;
    }

    public String getMoney() {
        return money;
    }
}
