/*
 * Plain pair of tab name and order status, fixed at construction.
 */
package com.lorvevia.aijia.bean;

/**
 * 订单列表的一个标签页：名称和要查询的订单状态（"" 为全部）
 */
public class OrderTypeInfo {

    public String name;
    public String status;

    public OrderTypeInfo(String name, String status) {
        this.name = name;
        this.status = status;
    }
}
