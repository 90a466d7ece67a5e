/*
 * Holds one order row whose cancel_status, customer_service_status and status can be changed in
 * place through setters; every other field stays read-only.
 */
package com.lorvevia.aijia.net.entity;

public class OrderMasterListEntity {

    private String avatar_img;
    private int cancel_status;
    private String category;
    private String cost;
    /**
     * An int that reads 0 when absent, like the field of the same name in
     * CustomerServiceDetailEntity.
     */
    private int customer_service_status;
    private String name;
    private String order;
    private int status;

    public String getAvatar_img() {
        return avatar_img;
    }

    public int getCancel_status() {
        return cancel_status;
    }

    /**
     * Only assigns the field on this object; the class sends the change nowhere.
     */
    public void setCancel_status(int cancel_status) {
        this.cancel_status = cancel_status;
    }

    public String getCategory() {
        return category;
    }

    public String getCost() {
        return cost;
    }

    public int getCustomer_service_status() {
        return customer_service_status;
    }

    public void setCustomer_service_status(int customer_service_status) {
        this.customer_service_status = customer_service_status;
    }

    public String getName() {
        return name;
    }

    public String getOrder() {
        return order;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
