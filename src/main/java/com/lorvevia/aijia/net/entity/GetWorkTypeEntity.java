/*
 * Pairs an int id with a name; an absent id reads as 0.
 */
package com.lorvevia.aijia.net.entity;

public class GetWorkTypeEntity {

    private int id;
    private String name;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
