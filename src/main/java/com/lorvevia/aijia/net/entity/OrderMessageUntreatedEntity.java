/*
 * Holds one order message: address, coordinates, distance, avatar, nickname, phone and time
 * values, read-only and filled only reflectively. Every field except the two service dates is a
 * string.
 */
package com.lorvevia.aijia.net.entity;

public class OrderMessageUntreatedEntity {

    private String address;
    private String avatar_img;
    private String create_time;
    private String demand;
    private String distance;
    private String img_set;
    /**
     * latitude and longitude are strings, so numeric use needs parsing, and absent keys give null.
     */
    private String latitude;
    private String longitude;
    private String message;
    private String nickname;
    private String order;
    private String phone;
    /**
     * The service dates are longs that read 0 when absent, while create_time is a string, so the
     * two need different handling.
     */
    private long service_date_end;
    private long service_date_start;

    public String getAddress() {
        return address;
    }

    public String getAvatar_img() {
        return avatar_img;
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

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getMessage() {
        return message;
    }

    public String getNickname() {
        return nickname;
    }

    public String getOrder() {
        return order;
    }

    public String getPhone() {
        return phone;
    }

    public long getService_date_end() {
        return service_date_end;
    }

    public long getService_date_start() {
        return service_date_start;
    }
}
