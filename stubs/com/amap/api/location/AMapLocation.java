// Stand-in for the AMap location SDK (a device: the phone's position, not available here).
// Only the getters the app calls; AMapLocationClient fills it from the aijia.* settings.
package com.amap.api.location;

/**
 * 一次定位结果
 */
public class AMapLocation {

    /** 定位来源：GPS */
    public static final int LOCATION_TYPE_GPS = 1;

    private final double latitude;
    private final double longitude;
    private final String province;
    private final String city;
    private final String district;
    private final String street;
    private final String aoiName;
    private final String address;

    /**
     * Unlike the AMap SDK, these fields come only from whoever builds this object.
     */
    AMapLocation(double latitude, double longitude, String province, String city, String district,
                 String street, String aoiName, String address) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.province = province;
        this.city = city;
        this.district = district;
        this.street = street;
        this.aoiName = aoiName;
        this.address = address;
    }

    /** 0 表示定位成功 */
    public int getErrorCode() {
        // Always 0 (success) in this stub, whereas AMap reports a nonzero code when locating
        // fails.
        return 0;
    }

    public int getLocationType() {
        return LOCATION_TYPE_GPS;
    }

    /** 精度（米） */
    public float getAccuracy() {
        // A fixed 10 m here, whereas AMap reports the accuracy it measured.
        return 10f;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }

    public String getStreet() {
        return street;
    }

    public String getAoiName() {
        return aoiName;
    }

    public String getAddress() {
        return address;
    }

    public String getAdCode() {
        // Read from the aijia.adcode system property, with a default.
        return System.getProperty("aijia.adcode", "310101");
    }

    public String getCityCode() {
        return System.getProperty("aijia.citycode", "021");
    }

    public String getCountry() {
        return System.getProperty("aijia.country", "中国");
    }
}
