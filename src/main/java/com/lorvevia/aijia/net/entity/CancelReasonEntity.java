/*
 * Holds one reason name, readable only through its getter.
 */
package com.lorvevia.aijia.net.entity;

public class CancelReasonEntity {

    private String name;

    public String getName() {
        return name;
    }
}
