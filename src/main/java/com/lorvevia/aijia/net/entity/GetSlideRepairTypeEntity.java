/*
 * Holds a repair-type item entirely as strings, including id and work_type.
 * GetLevelThreeRepairTypeEntity holds those two as ints instead.
 */
package com.lorvevia.aijia.net.entity;

public class GetSlideRepairTypeEntity {

    private String id;
    private String name;
    private String number;
    /**
     * Every value here is text, so a missing key gives null and numeric use needs parsing.
     */
    private String price;
    private String ps;
    private String start_price;
    private String unit;
    private String work_type;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getNumber() {
        return number;
    }

    public String getPrice() {
        return price;
    }

    public String getPs() {
        return ps;
    }

    public String getStart_price() {
        return start_price;
    }

    public String getUnit() {
        return unit;
    }

    public String getWork_type() {
        return work_type;
    }
}
