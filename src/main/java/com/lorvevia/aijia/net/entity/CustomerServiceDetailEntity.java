/*
 * Holds customer-service detail values as read-only fields. No method or constructor assigns them,
 * so they are filled only by reflection.
 */
package com.lorvevia.aijia.net.entity;

public class CustomerServiceDetailEntity {

    private String customer_feedback;
    /**
     * An absent key leaves this int at 0, not null.
     */
    private int customer_service_status;
    private String reason;
    private String url_set;
    private String word;

    public String getCustomer_feedback() {
        return customer_feedback;
    }

    public int getCustomer_service_status() {
        return customer_service_status;
    }

    public String getReason() {
        return reason;
    }

    public String getUrl_set() {
        return url_set;
    }

    public String getWord() {
        return word;
    }
}
