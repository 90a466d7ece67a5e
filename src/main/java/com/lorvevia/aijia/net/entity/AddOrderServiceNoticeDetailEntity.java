/*
 * Read-only notice detail: creation time, demand text, a message, an integer status, a target id
 * and img_set. img_set is a single string, not a list.
 */
package com.lorvevia.aijia.net.entity;

public class AddOrderServiceNoticeDetailEntity {

    private String create_time;
    private String demand;
    private String img_set;
    private String message;
    private int status;
    private String target_id;

    public String getCreate_time() {
        return create_time;
    }

    public String getDemand() {
        return demand;
    }

    public String getImg_set() {
        return img_set;
    }

    public String getMessage() {
        return message;
    }

    public int getStatus() {
        return status;
    }

    public String getTarget_id() {
        return target_id;
    }
}
