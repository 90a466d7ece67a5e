/*
 * One item of the systemNotice list. create_time is kept as the raw string and is not parsed into
 * a date.
 */
package com.lorvevia.aijia.net.entity;

public class SystemNoticeEntity {

    private String content;
    private String create_time;
    private String title;

    public String getContent() {
        return content;
    }

    public String getCreate_time() {
        return create_time;
    }

    public String getTitle() {
        return title;
    }
}
