/*
 * Holds one information item's title, text, image, creation time and read count, all as read-only
 * strings, so read_count must be parsed before arithmetic.
 */
package com.lorvevia.aijia.net.entity;

public class InformationEntity {

    private String create_time;
    private String img;
    private String read_count;
    private String title;
    private String word;

    public String getCreate_time() {
        return create_time;
    }

    public String getImg() {
        return img;
    }

    public String getRead_count() {
        return read_count;
    }

    public String getTitle() {
        return title;
    }

    public String getWord() {
        return word;
    }
}
