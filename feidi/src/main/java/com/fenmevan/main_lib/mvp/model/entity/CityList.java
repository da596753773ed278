/*
 * Pairs the city list, made of AlphaListBean entries from the select-city library, with a version
 * string; both are set and read only through plain accessors.
 */
package com.fenmevan.main_lib.mvp.model.entity;

import com.evrenix.selectcitylibrary.AlphaListBean;

import java.util.List;

public class CityList {
    private List<AlphaListBean> city_list;
    private String city_list_version;

    public List<AlphaListBean> getCity_list() {
        return city_list;
    }

    public void setCity_list(List<AlphaListBean> city_list) {
        this.city_list = city_list;
    }

    public String getCity_list_version() {
        return city_list_version;
    }

    public void setCity_list_version(String city_list_version) {
        this.city_list_version = city_list_version;
    }
}
