/*
 * Holds one order's full detail: top-level order data plus a list of IncreaseBean entries, a
 * MasterInfoBean with its own nested LevelBean, and a ReportBean. All values are read-only and
 * filled only reflectively. Nested objects and the list are null rather than empty when their keys
 * are missing, so a chain such as getMaster_info().getLevel().getImg() throws a
 * NullPointerException at the first absent link.
 */
package com.lorvevia.aijia.net.entity;

import java.util.List;

public class OrderDetailEntity {

    private String address;
    private String cost;
    private String create_time;
    private String demand;
    /**
     * distance is text, so sorting or comparing by it needs parsing first.
     */
    private String distance;
    private String img_set;
    private List<IncreaseBean> increase;
    private String latitude;
    private String longitude;
    private MasterInfoBean master_info;
    /**
     * master_worker_id is stored apart from master_info, so it can be present while master_info is
     * null.
     */
    private String master_worker_id;
    private String message;
    private String order;
    private ReportBean report;
    /**
     * The service dates are longs that read 0 when absent, while create_time stays a string.
     */
    private long service_date_end;
    private long service_date_start;
    /**
     * status is an int; an absent key reads 0, which cannot be told apart from an explicit 0.
     */
    private int status;

    public String getAddress() {
        return address;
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

    public String getDistance() {
        return distance;
    }

    public String getImg_set() {
        return img_set;
    }

    public List<IncreaseBean> getIncrease() {
        return increase;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public MasterInfoBean getMaster_info() {
        return master_info;
    }

    public String getMaster_worker_id() {
        return master_worker_id;
    }

    public String getMessage() {
        return message;
    }

    public String getOrder() {
        return order;
    }

    public ReportBean getReport() {
        return report;
    }

    public long getService_date_end() {
        return service_date_end;
    }

    public long getService_date_start() {
        return service_date_start;
    }

    public int getStatus() {
        return status;
    }

    /**
     * Unlike MasterGetOrderDetailsEntity.IncreaseBean, this type has no id field.
     */
    public static class IncreaseBean {
        private String create_time;
        private String demand;
        private String img_set;
        private String message;

        public String getCreate_time() {
            return create_time;
        }

        public String getDemand() {
            return demand;
        }

        public String getImg_set() {
            return img_set;
        }

        public String getMessage() {
            return message;
        }
    }

    /**
     * A master summary with its own coordinate strings, separate from the order's latitude and
     * longitude; star is an int and order_num a string.
     */
    public static class MasterInfoBean {
        private String avatar_img;
        private String latitude;
        private LevelBean level;
        private String longitude;
        private String nickname;
        private String order_num;
        private String phone;
        private int star;

        public String getAvatar_img() {
            return avatar_img;
        }

        public String getLatitude() {
            return latitude;
        }

        public LevelBean getLevel() {
            return level;
        }

        public String getLongitude() {
            return longitude;
        }

        public String getNickname() {
            return nickname;
        }

        public String getOrder_num() {
            return order_num;
        }

        public String getPhone() {
            return phone;
        }

        public int getStar() {
            return star;
        }

        /**
         * The deepest nested type, static so it is created without an outer instance.
         */
        public static class LevelBean {
            private String img;

            public String getImg() {
                return img;
            }
        }
    }

    /**
     * Holds a creation time, images and a message; the top-level report is null when its key is
     * absent.
     */
    public static class ReportBean {
        private String create_time;
        private String img_set;
        private String message;

        public String getCreate_time() {
            return create_time;
        }

        public String getImg_set() {
            return img_set;
        }

        public String getMessage() {
            return message;
        }
    }
}
