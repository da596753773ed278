/*
 * Extends BaseGeoPointLable with a list of SubPoiItemWrapper entries. Every constructor passes its
 * coordinates, title, snippet and city data straight to the base class. Because the class is
 * Serializable, the sub-item list can be serialized only if its entries can be.
 */
package com.fenmevan.main_lib.mvp.model.entity;

import com.fenmevan.provider.entityProvider.BaseGeoPointLable;

import java.io.Serializable;
import java.util.List;

public class GeoPointLable extends BaseGeoPointLable implements Serializable {
    /**
     * No constructor sets this, so it stays null until setSubPoiItem is called.
     */
    private List<SubPoiItemWrapper> subPoiItem;


    public GeoPointLable() {
    }

    public GeoPointLable(double latitude, double longitute, String title, String snippet, String cityId) {
        super(latitude, longitute, title, snippet, cityId);
    }

    public GeoPointLable(double latitude, double longitute, String title, String snippet, String cityId, String city, boolean reSearch) {
        super(latitude, longitute, title, snippet, cityId, city, reSearch);
    }

    public GeoPointLable(double latitude, double longitute, String title, String snippet, String cityId, String city, String cityName) {
        super(latitude, longitute, title, snippet, cityId, city, cityName);
    }

    public List<SubPoiItemWrapper> getSubPoiItem() {
        return subPoiItem;
    }

    public void setSubPoiItem(List<SubPoiItemWrapper> subPoiItem) {
        this.subPoiItem = subPoiItem;
    }
}
