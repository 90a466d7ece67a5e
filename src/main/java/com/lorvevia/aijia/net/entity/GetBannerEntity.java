/*
 * Holds a banner's link and url as two read-only strings, each null if absent.
 */
package com.lorvevia.aijia.net.entity;

public class GetBannerEntity {

    private String link;
    private String url;

    public String getLink() {
        return link;
    }

    public String getUrl() {
        return url;
    }
}
