/*
 * Holds one city's price configuration: its id, a version string, and two string arrays for the
 * day and half-day settings.
 */
package com.fenmevan.main_lib.mvp.model.entity;

public class CityPriceCfgInfo {
    private String city_id;
    private String city_price_version;
    private String[] price_day_cfg;
    private String[] price_half_day_cfg;

    /**
     * The array itself is returned and stored rather than a copy, so changes made through it show
     * up in this object.
     */
    public String[] getPrice_day_cfg() {
        return price_day_cfg;
    }

    public void setPrice_day_cfg(String[] price_day_cfg) {
        this.price_day_cfg = price_day_cfg;
    }

    public String[] getPrice_half_day_cfg() {
        return price_half_day_cfg;
    }

    public void setPrice_half_day_cfg(String[] price_half_day_cfg) {
        this.price_half_day_cfg = price_half_day_cfg;
    }

    public String getCity_price_version() {
        return city_price_version;
    }

    public void setCity_price_version(String city_price_version) {
        this.city_price_version = city_price_version;
    }

    public String getCity_id() {
        return city_id;
    }

    public void setCity_id(String city_id) {
        this.city_id = city_id;
    }
}
