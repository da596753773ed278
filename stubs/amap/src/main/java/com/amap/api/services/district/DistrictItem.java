// Stand-in for the AMap search SDK's region (the SDK asks AMap's servers): a city or district with
// its codes, centre and boundary rings, each ring "lng,lat;lng,lat;…" as the servers write them.
package com.amap.api.services.district;

import com.amap.api.services.core.LatLonPoint;

public class DistrictItem {
    private final String citycode;
    private final String adcode;
    private final String name;
    private final LatLonPoint center;
    private final String level;
    private String[] districtBoundary = new String[0];

    public DistrictItem(String citycode, String adcode, String name, LatLonPoint center, String level) {
        this.citycode = citycode;
        this.adcode = adcode;
        this.name = name;
        this.center = center;
        this.level = level;
    }

    public String getCitycode() {
        return citycode;
    }

    public String getAdcode() {
        return adcode;
    }

    public String getName() {
        return name;
    }

    public LatLonPoint getCenter() {
        return center;
    }

    /** "city" or "district". */
    public String getLevel() {
        return level;
    }

    public String[] districtBoundary() {
        return districtBoundary;
    }

    public void setDistrictBoundary(String[] boundary) {
        districtBoundary = boundary;
    }
}
