// Stands in for Baidu's location SDK (com.baidu.location): a location fix with its address parts.
package com.baidu.location;

/**
 * Without the SDK's setters such as setLatitude, every getter here gives null or 0.0.
 */
public class BDLocation {
    private String province;
    private String city;
    private String country;
    private double latitude;
    private double longitude;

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

    public String getCountry() {
        return country;
    }
}
