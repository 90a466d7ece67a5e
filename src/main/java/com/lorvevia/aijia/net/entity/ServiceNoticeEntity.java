/*
 * One item of the serviceNotice response list. Fields are filled from JSON keys of the same name,
 * so the snake_case field names must stay exactly as the server sends them.
 */
package com.lorvevia.aijia.net.entity;

public class ServiceNoticeEntity {

    private String avatar_img;
    private String create_time;
    private String id;
    private String nickname;
    private String order;
    /**
     * Stays 0 when the JSON leaves it out, because the parser keeps Java defaults for absent
     * fields.
     */
    private int read_status;
    private int type;

    public String getAvatar_img() {
        return avatar_img;
    }

    public String getCreate_time() {
        return create_time;
    }

    public String getId() {
        return id;
    }

    public String getNickname() {
        return nickname;
    }

    public String getOrder() {
        return order;
    }

    public int getRead_status() {
        return read_status;
    }

    /**
     * This is the only setter, so read_status is the one value callers can change on a parsed item
     * without a new request.
     */
    public void setRead_status(int read_status) {
        this.read_status = read_status;
    }

    public int getType() {
        return type;
    }
}
