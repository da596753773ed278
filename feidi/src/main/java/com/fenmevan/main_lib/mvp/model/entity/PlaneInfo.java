/*
 * Holds one flight's landing place with its coordinates and city id, a date, the departure and
 * arrival fields, and the scheduled and actual arrival times. Each field has a plain getter and
 * setter, and the class is Serializable so it can move between screens.
 */
package com.fenmevan.main_lib.mvp.model.entity;

import java.io.Serializable;

/** A flight: where it lands, its scheduled and actual arrival. */
public class PlaneInfo implements Serializable {
    private String to;
    /**
     * lat and lng are doubles, whereas CommonAddress keeps its position as long micro-degrees, so
     * convert before comparing the two.
     */
    private double lat;
    private double lng;
    /**
     * All dates and times are kept as Strings, so any ordering or arithmetic needs parsing first.
     */
    private String date;
    private String ddtime_full;
    private String sjddtime_full;
    private String plane_dep;
    private String plane_arr;
    private String city_id;

    public String getTo() {
        return to;
    }

    public void setTo(String to) {
        this.to = to;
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

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getDdtime_full() {
        return ddtime_full;
    }

    public void setDdtime_full(String ddtime_full) {
        this.ddtime_full = ddtime_full;
    }

    public String getSjddtime_full() {
        return sjddtime_full;
    }

    public void setSjddtime_full(String sjddtime_full) {
        this.sjddtime_full = sjddtime_full;
    }

    public String getPlane_dep() {
        return plane_dep;
    }

    public void setPlane_dep(String plane_dep) {
        this.plane_dep = plane_dep;
    }

    public String getPlane_arr() {
        return plane_arr;
    }

    public void setPlane_arr(String plane_arr) {
        this.plane_arr = plane_arr;
    }

    public String getCity_id() {
        return city_id;
    }

    public void setCity_id(String city_id) {
        this.city_id = city_id;
    }
}
