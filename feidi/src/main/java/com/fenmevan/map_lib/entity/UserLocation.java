package com.fenmevan.map_lib.entity;

import java.io.Serializable;

/** A car (or the driver) and where it is. */
public class UserLocation implements Serializable {
    private String id;
    private double lat;
    private double lng;
    private float direction;
    private String distance;
    private String duration;
    private long time;
    private String total;
    private String popText;
    private boolean sendResult;
    private String taxiLineSegment;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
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

    public float getDirection() {
        return direction;
    }

    public void setDirection(float direction) {
        this.direction = direction;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public String getPopText() {
        return popText;
    }

    public void setPopText(String popText) {
        this.popText = popText;
    }

    public boolean isSendResult() {
        return sendResult;
    }

    public void setSendResult(boolean sendResult) {
        this.sendResult = sendResult;
    }

    public String getTaxiLineSegment() {
        return taxiLineSegment;
    }

    public void setTaxiLineSegment(String taxiLineSegment) {
        this.taxiLineSegment = taxiLineSegment;
    }
}
