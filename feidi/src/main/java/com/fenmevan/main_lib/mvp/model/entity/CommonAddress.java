/*
 * Plain holder for a saved place, with a getter and setter per field. It is Serializable so it can
 * be passed between screens.
 */
package com.fenmevan.main_lib.mvp.model.entity;

import java.io.Serializable;

/** A place the passenger saved: its name, address, city and position in micro-degrees. */
public class CommonAddress implements Serializable {
    private String id;
    private String name;
    private String address;
    /**
     * Coordinates are longs in micro-degrees, so a latitude of 31.230416 is stored as 31230416.
     * Divide by 1e6 before building a LatLng from them.
     */
    private long lat;
    private long lng;
    /**
     * Unlike the coordinates, the city is kept as a String id.
     */
    private String city_id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public long getLat() {
        return lat;
    }

    public void setLat(long lat) {
        this.lat = lat;
    }

    public long getLng() {
        return lng;
    }

    public void setLng(long lng) {
        this.lng = lng;
    }

    public String getCity_id() {
        return city_id;
    }

    public void setCity_id(String city_id) {
        this.city_id = city_id;
    }
}
