/*
 * Serializable holder of one address with its contact; coordinates and the default flag are kept
 * as strings, not numbers.
 */
package com.lorvevia.aijia.bean;

import java.io.Serializable;

/**
 * 收货/服务地址
 */
public class AddressInfo implements Serializable {

    public String id;
    public String contactName;
    public String contactSexCode;
    public String phoneNumber;
    public String address;
    public String cityName;
    public String longitude;
    public String latitude;
    public String isDefault;
}
