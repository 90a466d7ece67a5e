/*
 * One userTradeHistory list item. cost and create_time stay raw strings, with no number or date
 * parsing here.
 */
package com.lorvevia.aijia.net.entity;

public class UserTradeHistoryEntity {

    private String cost;
    private String create_time;
    private String title;

    public String getCost() {
        return cost;
    }

    public String getCreate_time() {
        return create_time;
    }

    public String getTitle() {
        return title;
    }
}
