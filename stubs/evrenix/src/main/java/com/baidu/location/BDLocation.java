// Stand-in for the Baidu location SDK (a device, not served): one location fix.
package com.baidu.location;

/**
 * One location fix; getLocType always says GPS, where Baidu's SDK reports each fix's own type.
 */
public class BDLocation {
    public static final int TypeGpsLocation = 61;

    private double latitude, longitude;
    private float radius;
    private String city, addrStr;

    public BDLocation() {
    }

    public BDLocation(double latitude, double longitude, float radius, String city, String addrStr) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.radius = radius;
        this.city = city;
        this.addrStr = addrStr;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public float getRadius() {
        return radius;
    }

    public String getCity() {
        return city;
    }

    public String getAddrStr() {
        return addrStr;
    }

    public int getLocType() {
        return TypeGpsLocation;
    }
}
