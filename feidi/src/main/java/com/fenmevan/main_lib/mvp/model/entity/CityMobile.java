/*
 * Holds one city's service number keyed by city id. It is Serializable so it can travel in an
 * Intent or a Bundle.
 */
package com.fenmevan.main_lib.mvp.model.entity;

import java.io.Serializable;

/** A city's service number. */
public class CityMobile implements Serializable {
    private String city_id;
    private String mobile;

    public String getCity_id() {
        return city_id;
    }

    public void setCity_id(String city_id) {
        this.city_id = city_id;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }
}
