/*
 * Read-only image and link. With no setters or constructor arguments, both stay null unless set by
 * reflection.
 */
package com.lorvevia.aijia.net.entity;

public class ActivitySurpriseEntity {

    private String img;
    private String link;

    public String getImg() {
        return img;
    }

    public String getLink() {
        return link;
    }
}
