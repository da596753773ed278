// Stand-in for the AMap search SDK's sub-place (the SDK asks AMap's servers): a place inside another,
// such as a gate of a station, named by what it adds to the other's name.
package com.amap.api.services.poisearch;

import com.amap.api.services.core.LatLonPoint;

public class SubPoiItem {
    private final String poiId;
    private final LatLonPoint point;
    private final String title;
    private final String snippet;
    private String subName;
    private int distance;

    public SubPoiItem(String id, LatLonPoint point, String title, String snippet) {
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

    public String getSubName() {
        return subName;
    }

    public void setSubName(String subName) {
        this.subName = subName;
    }

    /** Metres from the place it lies in. */
    public int getDistance() {
        return distance;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    /** Its type: the place list keeps no types, so none. */
    public String getSubTypeDes() {
        return null;
    }
}
