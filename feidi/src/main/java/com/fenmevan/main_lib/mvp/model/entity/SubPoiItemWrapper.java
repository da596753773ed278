/*
 * Immutable value for a picked sub-place: every field is final and set once by the constructor,
 * with getters only. It is the item that SelectAddressContract.View.setOnItemClick receives along
 * with the current place.
 */
package com.fenmevan.main_lib.mvp.model.entity;

import java.io.Serializable;

/** A part of a searched place (a gate, a terminal) that can be picked as the address. */
public class SubPoiItemWrapper implements Serializable {
    private final String subName;
    private final String title;
    private final String snippet;
    private final int distance;
    private final double lat;
    private final double lng;
    private final String subTypeDes;
    private final String poiId;

    /**
     * Argument order matters here. lat and lng are both doubles, and subName, title, snippet,
     * subTypeDes and poiId are all Strings, so swapping two of the same type compiles without
     * error.
     */
    public SubPoiItemWrapper(String subName, String title, String snippet, int distance, double lat, double lng,
                             String subTypeDes, String poiId) {
        this.subName = subName;
        this.title = title;
        this.snippet = snippet;
        this.distance = distance;
        this.lat = lat;
        this.lng = lng;
        this.subTypeDes = subTypeDes;
        this.poiId = poiId;
    }

    public String getSubName() {
        return subName;
    }

    public String getTitle() {
        return title;
    }

    public String getSnippet() {
        return snippet;
    }

    public int getDistance() {
        return distance;
    }

    public double getLat() {
        return lat;
    }

    public double getLng() {
        return lng;
    }

    public String getSubTypeDes() {
        return subTypeDes;
    }

    public String getPoiId() {
        return poiId;
    }
}
