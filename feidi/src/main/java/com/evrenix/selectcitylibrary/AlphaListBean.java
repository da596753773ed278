/*
 * Holds one city for the alphabetical city list: its id, full and short name, and coordinates.
 * Through AlphaBean the full name is what the list shows, the short name fills the slot named for
 * a phone, and the pinyin array is only stored here, set and read by other code.
 */
package com.evrenix.selectcitylibrary;

/** A city of the alphabetical city list. */
public class AlphaListBean implements AlphaBean {
    private String city_id;
    private String city_name;
    private String short_name;
    private double lat;
    private double lng;
    /**
     * Null until setPinYin is called.
     */
    private String[] pinYin;

    public String getCity_id() {
        return city_id;
    }

    public void setCity_id(String city_id) {
        this.city_id = city_id;
    }

    public String getCity_name() {
        return city_name;
    }

    public void setCity_name(String city_name) {
        this.city_name = city_name;
    }

    public String getShort_name() {
        return short_name;
    }

    public void setShort_name(String short_name) {
        this.short_name = short_name;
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

    @Override
    public String getShowName() {
        return city_name;
    }

    @Override
    public String getShowPhone() {
        return short_name;
    }

    @Override
    public void setPinYin(String[] str) {
        this.pinYin = str;
    }

    @Override
    public String[] getPinYin() {
        return pinYin;
    }
}
