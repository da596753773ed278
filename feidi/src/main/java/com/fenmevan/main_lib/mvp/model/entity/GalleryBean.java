/*
 * Describes one card of the price gallery: the car's display name, its type code and description,
 * an int res and a flag for whether its detail is shown.
 */
package com.fenmevan.main_lib.mvp.model.entity;

import java.io.Serializable;

/** One car type on the price gallery. */
public class GalleryBean implements Serializable {
    private String carName;
    private String carType;
    private String carTypeDes;
    private int res;
    /**
     * showDetail starts false, so a new card shows no detail until setShowDetail(true) is called.
     */
    private boolean showDetail;

    public String getCarName() {
        return carName;
    }

    public void setCarName(String carName) {
        this.carName = carName;
    }

    public String getCarType() {
        return carType;
    }

    public void setCarType(String carType) {
        this.carType = carType;
    }

    public String getCarTypeDes() {
        return carTypeDes;
    }

    public void setCarTypeDes(String carTypeDes) {
        this.carTypeDes = carTypeDes;
    }

    public int getRes() {
        return res;
    }

    public void setRes(int res) {
        this.res = res;
    }

    public boolean isShowDetail() {
        return showDetail;
    }

    public void setShowDetail(boolean showDetail) {
        this.showDetail = showDetail;
    }
}
