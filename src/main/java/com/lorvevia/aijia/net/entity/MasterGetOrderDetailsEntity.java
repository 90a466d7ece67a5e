/*
 * Holds one order's full detail from the master's side: top-level order data, an EvaluateBean, a
 * list of IncreaseBean entries and a UserBean. Values are read-only and come only from reflective
 * population. Nested objects and the list are null rather than empty when their keys are missing,
 * so code reaching into them needs null checks.
 */
package com.lorvevia.aijia.net.entity;

import java.util.List;

public class MasterGetOrderDetailsEntity {

    private String address;
    private String category;
    private String cost;
    private String create_time;
    private String demand;
    private String end_repair_time;
    private EvaluateBean evaluate;
    private String img_set;
    /**
     * increase is null when its key is absent, so check it before iterating.
     */
    private List<IncreaseBean> increase;
    /**
     * latitude and longitude are strings that need parsing before numeric use and are null when
     * absent.
     */
    private String latitude;
    private String longitude;
    private String message;
    private String order;
    /**
     * The service dates are longs that read 0 when absent, while create_time and the repair times
     * are strings, so the two kinds of time need different handling.
     */
    private long service_date_end;
    private long service_date_start;
    private String service_price;
    private String start_repair_time;
    /**
     * status is an int, so an absent key reads 0 and cannot be told apart from a real 0.
     */
    private int status;
    private UserBean user;

    public String getAddress() {
        return address;
    }

    public String getCategory() {
        return category;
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

    public String getEnd_repair_time() {
        return end_repair_time;
    }

    public EvaluateBean getEvaluate() {
        return evaluate;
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

    public String getMessage() {
        return message;
    }

    public String getOrder() {
        return order;
    }

    public long getService_date_end() {
        return service_date_end;
    }

    public long getService_date_start() {
        return service_date_start;
    }

    public String getService_price() {
        return service_price;
    }

    public String getStart_repair_time() {
        return start_repair_time;
    }

    public int getStatus() {
        return status;
    }

    public UserBean getUser() {
        return user;
    }

    /**
     * attitude, quality and to_door_time are ints here but strings in
     * MasterWorkerReceiptEntity.EvaluateBean, so logic shared between the two must convert.
     */
    public static class EvaluateBean {
        private int attitude;
        private String img_set;
        private int quality;
        private String tag;
        private int to_door_time;
        private String word;

        public int getAttitude() {
            return attitude;
        }

        public String getImg_set() {
            return img_set;
        }

        public int getQuality() {
            return quality;
        }

        public String getTag() {
            return tag;
        }

        public int getTo_door_time() {
            return to_door_time;
        }

        public String getWord() {
            return word;
        }
    }

    /**
     * Each entry carries its own id string, which OrderDetailEntity.IncreaseBean lacks.
     */
    public static class IncreaseBean {
        private String create_time;
        private String demand;
        private String id;
        private String img_set;
        private String message;

        public String getCreate_time() {
            return create_time;
        }

        public String getDemand() {
            return demand;
        }

        public String getId() {
            return id;
        }

        public String getImg_set() {
            return img_set;
        }

        public String getMessage() {
            return message;
        }
    }

    /**
     * Holds level_img directly as a string rather than through a nested level object.
     */
    public static class UserBean {
        private String avatar_img;
        private String level_img;
        private String nickname;
        private String phone;

        public String getAvatar_img() {
            return avatar_img;
        }

        public String getLevel_img() {
            return level_img;
        }

        public String getNickname() {
            return nickname;
        }

        public String getPhone() {
            return phone;
        }
    }
}
