/*
 * Holds one address_id string, with a getter and no setter.
 */
package com.lorvevia.aijia.net.entity;

public class AddAddressEntity {

    private String address_id;

    public String getAddress_id() {
        return address_id;
    }
}
