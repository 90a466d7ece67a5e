/*
 * Wraps one balance value held as a string, so numeric use needs parsing.
 */
package com.lorvevia.aijia.net.entity;

public class GetBalanceEntity {

    private String balance;

    public String getBalance() {
        return balance;
    }
}
