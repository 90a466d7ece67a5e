/*
 * Pairs a title with a link as two read-only strings, each null when absent.
 */
package com.lorvevia.aijia.net.entity;

public class DiscountEntity {

    private String link;
    private String title;

    public String getLink() {
        return link;
    }

    public String getTitle() {
        return title;
    }
}
