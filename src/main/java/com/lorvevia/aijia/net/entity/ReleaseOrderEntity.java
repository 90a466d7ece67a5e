/*
 * Holds the single order string that the releaseOrder and resendOrder responses carry.
 */
package com.lorvevia.aijia.net.entity;

public class ReleaseOrderEntity {

    private String order;

    public String getOrder() {
        return order;
    }
}
