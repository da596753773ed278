// Stand-in for the AMap search SDK's place result (the SDK asks AMap's servers): a place with its
// title, street address (snippet), point, region and the places inside it.
package com.amap.api.services.core;

import com.amap.api.services.poisearch.SubPoiItem;

import java.util.ArrayList;
import java.util.List;

public class PoiItem {
    private final String poiId;
    private final LatLonPoint point;
    private final String title;
    private final String snippet;
    private String cityName;
    private String cityCode;
    private String adName;
    private String adCode;
    private int distance = -1;
    private List<SubPoiItem> subPois = new ArrayList<>();

    public PoiItem(String id, LatLonPoint point, String title, String snippet) {
        poiId = id;
        this.point = point;
        this.title = title;
        this.snippet = snippet;
    }

    public String getPoiId() {
        return poiId;
    }

    public LatLonPoint getLatLonPoint() {
        return point;
    }

    public String getTitle() {
        return title;
    }

    public String getSnippet() {
        return snippet;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getAdName() {
        return adName;
    }

    public void setAdName(String adName) {
        this.adName = adName;
    }

    public String getAdCode() {
        return adCode;
    }

    public void setAdCode(String adCode) {
        this.adCode = adCode;
    }

    /** The place's type code: the place list keeps no types, so none. */
    public String getTypeCode() {
        return null;
    }

    public String getTypeDes() {
        return null;
    }

    /** Metres from the search's centre, or -1 when the search had none. */
    public int getDistance() {
        return distance;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    public List<SubPoiItem> getSubPois() {
        return subPois;
    }

    public void setSubPois(List<SubPoiItem> subPois) {
        this.subPois = subPois;
    }
}
