/*
 * Holds a priced repair item: name, unit, quantity as a double, and price and start price as text.
 */
package com.lorvevia.aijia.net.bean;

public class RepairPriceBean {

    private String id;
    private String name;
    private double number;
    private String price;
    private String ps;
    private String start_price;
    private String unit;

    /**
     * Leaves every field null or 0.0, for code that fills the object through setters or
     * reflection.
     */
    public RepairPriceBean() {
    }

    /**
     * Argument order differs from field order, with unit before number and ps last. Swapping two
     * String arguments still compiles.
     */
    public RepairPriceBean(String id, String name, String price, String start_price, String unit, double number, String ps) {
        this.id = id;
        this.name = name;
        this.price = price;
        this.start_price = start_price;
        this.unit = unit;
        this.number = number;
        this.ps = ps;
    }

    /**
     * id and ps have no getters. ps can only be set through the constructor.
     */
    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public double getNumber() {
        return number;
    }

    public void setNumber(double number) {
        this.number = number;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getStart_price() {
        return start_price;
    }

    public void setStart_price(String start_price) {
        this.start_price = start_price;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }
}
