// Stand-in for the AMap search SDK's reverse-geocode answer (the SDK asks AMap's servers): the
// address and region of a point, and the places near it.
package com.amap.api.services.geocoder;

import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;
import java.util.List;

public final class RegeocodeAddress {
    String formatAddress = "";
    String city = "";
    String cityCode = "";
    String district = "";
    String adCode = "";
    final List<PoiItem> pois = new ArrayList<>();

    public String getFormatAddress() {
        return formatAddress;
    }

    public String getCity() {
        return city;
    }

    public String getCityCode() {
        return cityCode;
    }

    public String getDistrict() {
        return district;
    }

    public String getAdCode() {
        return adCode;
    }

    /** The places within the request's radius, nearest first. */
    public List<PoiItem> getPois() {
        return pois;
    }
}
