// Stand-in for the AMap location SDK's location (the SDK locates a device): a position with its
// address and region, or an error code and text when locating failed.
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {
    public static final int LOCATION_SUCCESS = 0;
    public static final int ERROR_CODE_FAILURE_LOCATION_PERMISSION = 12;
    public static final int ERROR_CODE_FAILURE_NOWIFIANDAP = 13;
    public static final int LOCATION_TYPE_GPS = 1;

    private int errorCode = LOCATION_SUCCESS;
    private String errorInfo = "success";
    private int locationType;
    private boolean mock;
    private String address;
    private String city;
    private String cityCode;
    private String district;
    private String adCode;

    public AMapLocation(String provider) {
        super(provider);
    }

    /** A copy of the location, with the address and error when it is an AMapLocation. */
    public AMapLocation(Location location) {
        super(location);
        if (!(location instanceof AMapLocation)) return;
        AMapLocation other = (AMapLocation) location;
        errorCode = other.errorCode;
        errorInfo = other.errorInfo;
        locationType = other.locationType;
        mock = other.mock;
        address = other.address;
        city = other.city;
        cityCode = other.cityCode;
        district = other.district;
        adCode = other.adCode;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorInfo() {
        return errorInfo;
    }

    public void setErrorInfo(String errorInfo) {
        this.errorInfo = errorInfo;
    }

    public int getLocationType() {
        return locationType;
    }

    public void setLocationType(int locationType) {
        this.locationType = locationType;
    }

    public boolean isMock() {
        return mock;
    }

    public void setMock(boolean mock) {
        this.mock = mock;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getAdCode() {
        return adCode;
    }

    public void setAdCode(String adCode) {
        this.adCode = adCode;
    }
}
