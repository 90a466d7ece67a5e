/*
 * Exposes a membership option's id and money for reading. Only status can be changed, and money
 * stays text.
 */
package com.lorvevia.aijia.net.bean;

public class MemberTypeBean {

    private String id;
    private String money;
    private int status;

    public String getId() {
        return id;
    }

    public String getMoney() {
        return money;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
