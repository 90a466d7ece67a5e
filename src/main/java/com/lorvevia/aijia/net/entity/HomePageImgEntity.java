/*
 * Wraps one image string, null when absent.
 */
package com.lorvevia.aijia.net.entity;

public class HomePageImgEntity {

    private String img;

    public String getImg() {
        return img;
    }
}
