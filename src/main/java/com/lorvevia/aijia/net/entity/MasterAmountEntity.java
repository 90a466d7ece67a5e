/*
 * Holds three amounts for a master (balance, quality_assurance and to_be_paid), all as strings
 * that need parsing for arithmetic.
 */
package com.lorvevia.aijia.net.entity;

public class MasterAmountEntity {

    private String balance;
    private String quality_assurance;
    private String to_be_paid;

    public String getBalance() {
        return balance;
    }

    public String getQuality_assurance() {
        return quality_assurance;
    }

    public String getTo_be_paid() {
        return to_be_paid;
    }
}
