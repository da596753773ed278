/*
 * Serializable location label holding latitude and longitude, a place name and detailed address,
 * city id and name, an alias and two flags: a common-address flag and an isNear flag. The three
 * constructors set different subsets. Every field also has a getter and setter, and the
 * getter/setter pair for city_name is named getCityName/setCityName.
 */
package com.fenmevan.provider.entityProvider;

import java.io.Serializable;

public class BaseGeoPointLable implements Serializable {
    private long id;
    private double lat;
    private double lng;
    private String name;
    private String detailAddr;
    /**
     * Defaults to an empty string only for the no-argument constructor; the other constructors
     * overwrite it with whatever the caller passes.
     */
    private String city_id = "";
    private boolean commonAddress = false;
    private boolean isNear = false;
    private String city_name;
    private String alias;

    /**
     * Leaves id at 0, the coordinates at 0.0, city_id as "", both flags false and the remaining
     * strings null.
     */
    public BaseGeoPointLable() {
    }

    /**
     * 根据坐标和描述创建一个地址
     *
     * @param lat  纬度
     * @param lng  经度
     * @param name 地点
     * @param city_id 对应城市id
     * @param detailAddr 详细地址
     */
    public BaseGeoPointLable(double lat, double lng, String name, String detailAddr,String city_id) {
        this.lat = lat;
        this.lng = lng;
        this.name = name;
        this.detailAddr = detailAddr;
        this.city_id = city_id;
    }

    /**
     * 根据坐标和描述创建一个地址
     *
     * @param lat  纬度
     * @param lng  经度
     * @param name 地点
     * @param city_id 对应城市id
     * @param detailAddr 详细地址
     * @param city_name 城市名
     * @param alias 别名
     */
    public BaseGeoPointLable(double lat, double lng, String name, String detailAddr,String city_id,String city_name,String alias) {
        this.lat = lat;
        this.lng = lng;
        this.name = name;
        this.detailAddr = detailAddr;
        this.city_id = city_id;
        this.city_name = city_name;
        this.alias = alias;
    }

    /**
     * Sets isNear instead of alias, so alias stays null for labels built this way.
     */
    public BaseGeoPointLable(double lat, double lng,  String name,String detailAddr,String city_id, String city_name, boolean isNear) {
        this.lat = lat;
        this.lng = lng;
        this.name = name;
        this.detailAddr = detailAddr;
        this.city_id = city_id;
        this.city_name = city_name;
        this.isNear = isNear;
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

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCity_id() {
        return city_id;
    }

    public void setCity_id(String city_id) {
        this.city_id = city_id;
    }

    public String getDetailAddr() {
        return detailAddr;
    }

    public void setDetailAddr(String detailAddr) {
        this.detailAddr = detailAddr;
    }

    @Override
    public String toString() {
        // Covers only id, coordinates, name, address, city id and commonAddress, with longitude
        // printed under the key "log". city_name, alias and isNear are left out.
        return "BaseGeoPointLable{" +
                "id=" + id +
                ", lat=" + lat +
                ", log=" + lng +
                ", name='" + name + '\'' +
                ", detailAddr='" + detailAddr + '\'' +
                ", city_id='" + city_id + '\'' +
                ", commonAddress=" + commonAddress +
                '}';
    }

    public boolean isNear() {
        return isNear;
    }

    public void setNear(boolean near) {
        isNear = near;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public boolean isCommonAddress() {
        return commonAddress;
    }

    public void setCommonAddress(boolean commonAddress) {
        this.commonAddress = commonAddress;
    }

    public String getCityName() {
        return city_name;
    }

    public void setCityName(String city_name) {
        this.city_name = city_name;
    }

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }
}
