/*
 * Holds one repair category and its child items in son. Each SonBean carries an item's name,
 * image, unit, prices, quantity, status and work type. Field names use underscores, as in
 * work_type and parent_name. Renaming a field changes its key under reflection-based JSON mapping
 * such as Gson.
 */
package com.lorvevia.aijia.net.bean;

import java.util.List;

public class GetRepairTypeBean {

    /**
     * id, status and work_type have setters but no getters, so only name and son can be read back
     * from the outer type.
     */
    private int id;
    private String name;
    /**
     * Null until set, so callers iterating it should check first.
     */
    private List<SonBean> son;
    private int status;
    private int work_type;

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<SonBean> getSon() {
        return son;
    }

    public void setSon(List<SonBean> son) {
        this.son = son;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setWork_type(int work_type) {
        this.work_type = work_type;
    }

    /**
     * parent_name is plain text, with no reference back to the outer GetRepairTypeBean.
     */
    public static class SonBean {
        private int id;
        /**
         * image has a setter but no getter, so it cannot be read back through this class.
         */
        private String image;
        private String name;
        /**
         * number is a double, 0.0 by default, while price and start_price are strings. A total
         * needs the price parsed first: number 2.0 and price "30" give 60.0 after
         * Double.parseDouble.
         */
        private double number;
        private String parent_name;
        private String price;
        private String ps;
        private String start_price;
        private int status;
        private String unit;
        private int work_type;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setImage(String image) {
            this.image = image;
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

        public String getParent_name() {
            return parent_name;
        }

        public void setParent_name(String parent_name) {
            this.parent_name = parent_name;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getPs() {
            return ps;
        }

        public void setPs(String ps) {
            this.ps = ps;
        }

        public String getStart_price() {
            return start_price;
        }

        public void setStart_price(String start_price) {
            this.start_price = start_price;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getUnit() {
            return unit;
        }

        public void setUnit(String unit) {
            this.unit = unit;
        }

        public int getWork_type() {
            return work_type;
        }

        public void setWork_type(int work_type) {
            this.work_type = work_type;
        }
    }
}
