/*
 * Holds the name and double coordinates of one airport or station. It is the item type of the
 * BasePage that SelectAddressContract.Model.getPlaneStation returns.
 */
package com.fenmevan.main_lib.mvp.model.entity;

import java.io.Serializable;

/** An airport or station of a city. */
public class PlaneStationInfo implements Serializable {
    private String name;
    private double lat;
    private double lng;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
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
}
