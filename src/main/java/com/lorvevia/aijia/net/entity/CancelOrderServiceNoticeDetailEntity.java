/*
 * Read-only cancellation detail: reason, description, target id and an image set kept as one
 * string.
 */
package com.lorvevia.aijia.net.entity;

public class CancelOrderServiceNoticeDetailEntity {

    private String describe;
    private String img_set;
    private String reason;
    private String target_id;

    public String getDescribe() {
        return describe;
    }

    public String getImg_set() {
        return img_set;
    }

    public String getReason() {
        return reason;
    }

    public String getTarget_id() {
        return target_id;
    }
}
