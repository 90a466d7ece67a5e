/*
 * Wraps a single string read from a response, null when its key is absent.
 */
package com.lorvevia.aijia.net.entity;

public class GetAliPayOrderEntity {

    private String order_zhifubao;

    public String getOrder_zhifubao() {
        return order_zhifubao;
    }
}
