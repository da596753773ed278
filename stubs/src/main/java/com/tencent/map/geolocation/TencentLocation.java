// Stand-in for the Tencent location SDK's position fix (the SDK is not served and needs a device's
// GPS and Tencent's servers): one fix, as a run or test hands it to TencentLocationManager.
package com.tencent.map.geolocation;

public class TencentLocation {
    /** The error code that comes with a good fix. */
    public static final int ERROR_OK = 0;

    private final double latitude;
    private final double longitude;
    private final float accuracy;
    private final String city;
    private final String cityCode;

    /** accuracy is in metres. */
    public TencentLocation(double latitude, double longitude, float accuracy, String city, String cityCode) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.accuracy = accuracy;
        this.city = city;
        this.cityCode = cityCode;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public float getAccuracy() {
        return accuracy;
    }

    public String getCity() {
        return city;
    }

    public String getCityCode() {
        return cityCode;
    }
}
