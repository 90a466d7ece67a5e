/*
 * Write-only pair of demand text and an id: both have setters and neither has a getter.
 */
package com.lorvevia.aijia.net.bean;

public class IncreaseDemandBean {

    private String demand;
    private String id;

    public void setDemand(String demand) {
        this.demand = demand;
    }

    public void setId(String id) {
        this.id = id;
    }
}
