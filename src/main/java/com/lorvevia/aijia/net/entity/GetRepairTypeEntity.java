/*
 * Holds a repair category with a list of SonBean children, each carrying its own id, name, image
 * and price strings.
 */
package com.lorvevia.aijia.net.entity;

import java.util.List;

public class GetRepairTypeEntity {

    private int id;
    private String name;
    /**
     * son is null, not empty, when the key is missing, so any loop over getSon() needs a null
     * guard.
     */
    private List<SonBean> son;
    private int work_type;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public List<SonBean> getSon() {
        return son;
    }

    public int getWork_type() {
        return work_type;
    }

    /**
     * A static nested child entry whose prices are strings that need parsing before arithmetic.
     */
    public static class SonBean {
        private int id;
        private String image;
        private String name;
        private String price;
        private String start_price;
        private String unit;

        public int getId() {
            return id;
        }

        public String getImage() {
            return image;
        }

        public String getName() {
            return name;
        }

        public String getPrice() {
            return price;
        }

        public String getStart_price() {
            return start_price;
        }

        public String getUnit() {
            return unit;
        }
    }
}
