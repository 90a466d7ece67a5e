/*
 * Holds one repair-type item with pricing strings and an integer id and work_type. All fields are
 * read-only and filled only by reflection.
 */
package com.lorvevia.aijia.net.entity;

public class GetLevelThreeRepairTypeEntity {

    private int id;
    private String image;
    private String name;
    private String number;
    private String parent_name;
    /**
     * price and start_price are strings, so arithmetic needs parsing first, and a missing key
     * yields null.
     */
    private String price;
    private String ps;
    private String start_price;
    private String unit;
    /**
     * work_type is an int here but a String in GetSlideRepairTypeEntity, so the two need
     * converting before comparison.
     */
    private int work_type;

    public int getId() {
        return id;
    }

    public String getImage() {
        return image;
    }

    public String getName() {
        return name;
    }

    public String getNumber() {
        return number;
    }

    public String getParent_name() {
        return parent_name;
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

    public int getWork_type() {
        return work_type;
    }
}
