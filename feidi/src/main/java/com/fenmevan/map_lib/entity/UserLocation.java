/*
 * A plain Serializable holder of one position report, with a getter and a setter per field and no
 * logic of its own.
 */
package com.fenmevan.map_lib.entity;

import com.amap.api.maps.model.LatLng;

import java.io.Serializable;

/** A car (or the driver) and where it is: distance in metres, duration in seconds; the pop text and the line segment are set on the phone. */
public class UserLocation implements Serializable {
    /**
     * Only the non-transient fields, from this one through sendResult except popText, travel with
     * the object when it is serialized.
     */
    private long id;
    private double lat;
    private double lng;
    private float direction;
    private int distance;
    private int duration;
    private long time;
    private double total;
    /**
     * Transient, so Java serialization skips it: a copy read back from a stream has null here
     * until its text is set again.
     */
    private transient CharSequence popText;
    private boolean sendResult;
    /**
     * Also transient, so a deserialized copy has null here until the segment is set again.
     */
    private transient LatLng[] taxiLineSegment;

    public long getId() {
        return id;
    }

    public void setId(long id) {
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

    public int getDistance() {
        return distance;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public double getTotal() {
        return total;
    }

    public void setTotal(double total) {
        this.total = total;
    }

    public CharSequence getPopText() {
        return popText;
    }

    public void setPopText(CharSequence popText) {
        this.popText = popText;
    }

    public boolean isSendResult() {
        return sendResult;
    }

    public void setSendResult(boolean sendResult) {
        this.sendResult = sendResult;
    }

    public LatLng[] getTaxiLineSegment() {
        return taxiLineSegment;
    }

    /**
     * The array is kept as passed, not copied, so the caller's later changes to its elements show
     * through the getter.
     */
    public void setTaxiLineSegment(LatLng[] taxiLineSegment) {
        this.taxiLineSegment = taxiLineSegment;
    }
}
