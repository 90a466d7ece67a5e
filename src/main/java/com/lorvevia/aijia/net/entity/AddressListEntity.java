/*
 * Holds one saved address with contact name and phone, region parts, coordinates and a default
 * flag. It implements Serializable so Java serialization can copy it whole, for example into an
 * Android Bundle.
 */
package com.lorvevia.aijia.net.entity;

import java.io.Serializable;

public class AddressListEntity implements Serializable {

    private String address;
    private String area;
    private String city;
    /**
     * id, name, phone and is_default have getters only, while the address, region and coordinate
     * fields can also be set.
     */
    private String id;
    /**
     * An int rather than a boolean, 0 until set.
     */
    private int is_default;
    /**
     * latitude and longitude are strings and must be parsed before use as numbers.
     */
    private String latitude;
    private String longitude;
    private String name;
    private String phone;
    private String province;

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getId() {
        return id;
    }

    public int getIs_default() {
        return is_default;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }
}
