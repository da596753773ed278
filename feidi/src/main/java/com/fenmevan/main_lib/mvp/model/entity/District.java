/*
 * Describes one city's district record kept in a local ORMLite cache table named District. The
 * table is reached through the DAO that getDaoConfig builds for the file District.db at schema
 * version 1. Only fields annotated with DatabaseField are stored, and ORMLite reads and writes
 * them through their getters and setters. The lists and originLatlng fields exist only in memory.
 */
package com.fenmevan.main_lib.mvp.model.entity;

import com.amap.api.maps.model.LatLng;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.fenmevan.common.MiuBaseApp;

import java.util.List;

import unnamed.CacheConfig;
import unnamed.CacheDao;
import unnamed.MapCacheManager;

@DatabaseTable(tableName = "District")
public class District {

    @DatabaseField(useGetSet = true)
    private String searchLatLng;//原搜索点
    /**
     * Not annotated, so it is never stored; a record loaded from the cache has null here until
     * setLists is called.
     */
    private List<List<LatLng>> lists;
    /**
     * Primary key, so each city id maps to at most one stored row.
     */
    @DatabaseField(id = true, useGetSet = true)
    private String cityId;
    @DatabaseField(useGetSet = true)
    private String cityName;

    /**
     * Asks the MapCacheManager singleton for a config bound to the MiuBaseApp.self context, then
     * for a District DAO on that config. Nothing is kept in this class, so each call goes back to
     * the manager.
     */
    public static CacheDao<District> getDaoConfig() {
        CacheConfig cacheConfig = MapCacheManager.getInstance().createConfig(MiuBaseApp.self, "District.db", 1, District.class);
        return MapCacheManager.getInstance().createDao(District.class, cacheConfig);
    }

    public String getSearchLatLng() {
        return searchLatLng;
    }

    public void setSearchLatLng(String searchLatLng) {
        this.searchLatLng = searchLatLng;
    }

    public List<List<LatLng>> getLists() {
        return lists;
    }

    public void setLists(List<List<LatLng>> lists) {
        this.lists = lists;
    }

    public String getCityId() {
        return cityId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }


    /**
     * Starts as an empty string rather than null, so a new record stores empty text until
     * setLatlng is called.
     */
    @DatabaseField(useGetSet = true)
    private String latlng = "";
    /**
     * Held only in memory, like lists, and null until set.
     */
    private String[] originLatlng;

    public String getLatlng() {
        return latlng;
    }

    public void setLatlng(String latlng) {
        this.latlng = latlng;
    }

    public String[] getOriginLatlng() {
        return originLatlng;
    }

    public void setOriginLatlng(String[] originLatlng) {
        this.originLatlng = originLatlng;
    }

    @DatabaseField(useGetSet = true)
    private String updateTime;//更新时间

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }


    @DatabaseField(useGetSet = true)
    private String keep;

    public String getKeep() {
        return keep;
    }

    public void setKeep(String keep) {
        this.keep = keep;
    }

    /**
     * Stored with each row, so a row keeps the separator it was written with; it defaults to
     * ~spilt~.
     */
    @DatabaseField(useGetSet = true)
    private String spilt = "~spilt~";//分隔符

    public String getSpilt() {
        return spilt;
    }

    public void setSpilt(String spilt) {
        this.spilt = spilt;
    }


}
