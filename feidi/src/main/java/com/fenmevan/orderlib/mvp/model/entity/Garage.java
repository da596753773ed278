package com.fenmevan.orderlib.mvp.model.entity;

/** A garage (station) of the city, where it is in micro-degrees. */
public class Garage {
    private String name;
    private long addr_lat;
    private long addr_lng;

    public String getName() {
        return name;
    }

    public long getAddr_lat() {
        return addr_lat;
    }

    public long getAddr_lng() {
        return addr_lng;
    }
}
