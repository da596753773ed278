/*
 * Holds a start and an end BaseGeoPointLable plus a tips string as a plain mutable form; nothing
 * is validated, so any of the three stays null until it is set.
 */
package com.fenmevan.main_lib.mvp.model.entity;

import com.fenmevan.provider.entityProvider.BaseGeoPointLable;

public class AddressOrderForm {
    private BaseGeoPointLable startAddress;
    private BaseGeoPointLable endAddress;
    private String tips;

    public String getTips() {
        return tips;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

    public BaseGeoPointLable getStartAddress() {
        return startAddress;
    }

    public void setStartAddress(BaseGeoPointLable startAddress) {
        this.startAddress = startAddress;
    }

    public BaseGeoPointLable getEndAddress() {
        return endAddress;
    }

    public void setEndAddress(BaseGeoPointLable endAddress) {
        this.endAddress = endAddress;
    }
}
