/*
 * Holds one searched place (name, address, latitude, longitude, city code, city and a distance
 * label) and moves it between components as a Parcelable. The no-argument constructor plus the
 * setters build an item. writeToParcel and the Parcel constructor, reached through CREATOR, carry
 * all seven fields in one fixed order. A field added on one side must go at the same position on
 * the other, or every later field reads shifted data.
 */
package com.torsavio.library.geo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A place found by a POI search, passed between screens as a Parcelable.
 */
public class GeoPoiItem implements Parcelable {
    private String name;
    private String address;
    private double lat;
    private double lon;
    private String city_code;
    private String city;
    /** 距离文案，如 "120m"、"1.23km" */
    private String distance;

    public GeoPoiItem() {
    }

    /**
     * Reads exactly the sequence writeToParcel writes: two strings, two doubles, then three
     * strings; a string written as null comes back null.
     */
    protected GeoPoiItem(Parcel in) {
        name = in.readString();
        address = in.readString();
        lat = in.readDouble();
        lon = in.readDouble();
        city_code = in.readString();
        city = in.readString();
        distance = in.readString();
    }

    /**
     * Field order must match the Parcel constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(address);
        dest.writeDouble(lat);
        dest.writeDouble(lon);
        dest.writeString(city_code);
        dest.writeString(city);
        dest.writeString(distance);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android finds this static field by name when rebuilding an item, e.g. the "key_data" extra
     * that HomeFrag reads after an address is picked.
     */
    public static final Creator<GeoPoiItem> CREATOR = new Creator<GeoPoiItem>() {
        @Override
        public GeoPoiItem createFromParcel(Parcel in) {
            return new GeoPoiItem(in);
        }

        @Override
        public GeoPoiItem[] newArray(int size) {
            return new GeoPoiItem[size];
        }
    };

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

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLon() {
        return lon;
    }

    public void setLon(double lon) {
        this.lon = lon;
    }

    public String getCity_code() {
        return city_code;
    }

    public void setCity_code(String city_code) {
        this.city_code = city_code;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }
}
