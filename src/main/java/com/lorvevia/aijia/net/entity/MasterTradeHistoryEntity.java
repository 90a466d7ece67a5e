/*
 * Holds one trade-history record: account details, cost, creation time, demand and nickname as
 * strings, plus an int type.
 */
package com.lorvevia.aijia.net.entity;

public class MasterTradeHistoryEntity {

    private String account;
    private String account_type;
    private String cost;
    private String create_time;
    private String demand;
    private String nickname;
    /**
     * An absent type reads as 0, and this class defines no constants for its values.
     */
    private int type;

    public String getAccount() {
        return account;
    }

    public String getAccount_type() {
        return account_type;
    }

    public String getCost() {
        return cost;
    }

    public String getCreate_time() {
        return create_time;
    }

    public String getDemand() {
        return demand;
    }

    public String getNickname() {
        return nickname;
    }

    public int getType() {
        return type;
    }
}
