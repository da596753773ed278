/*
 * Carries a city id, a version string and two string arrays of price settings, one named for day
 * and one for half day, through plain getters and setters.
 */
package com.fenmevan.mywallet.mvp.model.entity;

public class CityPriceCfgInfo {
    /**
     * The getters and setters pass the array reference itself, so changing a returned array also
     * changes this object's copy. Either array stays null until it is set.
     */
    private String[] price_day_cfg;
    private String[] price_half_day_cfg;
    private String city_price_version;
    private String city_id;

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
