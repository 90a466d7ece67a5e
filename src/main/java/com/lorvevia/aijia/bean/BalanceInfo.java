/*
 * Plain holder of the available and frozen balance, both as strings.
 */
package com.lorvevia.aijia.bean;

/**
 * 钱包余额
 */
public class BalanceInfo {

    public String balance;
    public String frozenBalance;
}
