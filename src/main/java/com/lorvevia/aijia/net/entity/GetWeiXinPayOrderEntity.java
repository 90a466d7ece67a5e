/*
 * Holds a pay-order response with an order_weixin object, an order_zhifubao string and an int
 * type.
 */
package com.lorvevia.aijia.net.entity;

public class GetWeiXinPayOrderEntity {

    private OrderWeixinBean order_weixin;
    private String order_zhifubao;
    private int type;

    public OrderWeixinBean getOrder_weixin() {
        return order_weixin;
    }

    public String getOrder_zhifubao() {
        return order_zhifubao;
    }

    public int getType() {
        return type;
    }

    /**
     * Adds nothing of its own; it inherits every field and getter of PayEntity.OrderWeixinBean.
     */
    public static class OrderWeixinBean extends PayEntity.OrderWeixinBean {
    }
}
