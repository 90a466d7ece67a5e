/*
 * Read-only time-change detail: start and end times, reason, description and status, all strings.
 * Times and status need parsing before they can be compared.
 */
package com.lorvevia.aijia.net.entity;

public class ChangeTimeOrderServiceNoticeDetailEntity {

    private String describe;
    private String end_time;
    private String reason;
    private String start_time;
    private String status;

    public String getDescribe() {
        return describe;
    }

    public String getEnd_time() {
        return end_time;
    }

    public String getReason() {
        return reason;
    }

    public String getStart_time() {
        return start_time;
    }

    public String getStatus() {
        return status;
    }
}
