/*
 * Exposes fixed default device type and car type strings through getters only, since the class has
 * no setters.
 */
package com.fenmevan.orderlib.mvp.model.entity;

public class TypeBean {
    private String deviceType = "1,3,10";
    private String car_type="taxi";

    public String getDeviceType() {
        return deviceType;
    }

    public String getCar_type() {
        return car_type;
    }
}
