/*
 * Read-only title and content text, with no setters.
 */
package com.lorvevia.aijia.net.entity;

public class AgreementEntity {

    private String content;
    private String title;

    public String getContent() {
        return content;
    }

    public String getTitle() {
        return title;
    }
}
