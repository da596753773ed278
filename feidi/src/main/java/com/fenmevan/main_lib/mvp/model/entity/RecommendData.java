/*
 * Holds a recommended point's title, address, city and coordinates. The other fields have only
 * getters, while lat and lng also have setters.
 */
package com.fenmevan.main_lib.mvp.model.entity;

import java.io.Serializable;

/** A recommended pick-up point near the passenger. */
public class RecommendData implements Serializable {
    /**
     * Location carries a second pair of coordinates in public fields, separate from the top-level
     * lat and lng. Nothing here keeps the two pairs in sync, so read whichever the data source
     * fills.
     */
    public static class Location implements Serializable {
        public double lat;
        public double lng;

        public double getLat() {
            return lat;
        }

        public double getLng() {
            return lng;
        }
    }

    private String title;
    private String address;
    private String city_id;
    private String city_name;
    private double lat;
    private double lng;
    private Location location;

    public String getTitle() {
        return title;
    }

    public String getAddress() {
        return address;
    }

    public String getCity_id() {
        return city_id;
    }

    public String getCity_name() {
        return city_name;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLng() {
        return lng;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

    public Location getLocation() {
        return location;
    }
}
