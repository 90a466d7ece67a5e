/*
 * Plain holder of a package's id, name and price as strings.
 */
package com.lorvevia.aijia.bean;

/**
 * 推广套餐
 */
public class ComboInfo {

    public String id;
    public String name;
    public String price;
}
