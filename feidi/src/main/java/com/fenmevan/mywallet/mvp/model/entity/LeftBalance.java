/*
 * Holds the string app_bz and a float left_money, with plain getters and setters and no
 * validation.
 */
package com.fenmevan.mywallet.mvp.model.entity;

public class LeftBalance {
    private String app_bz;
    private float left_money;

    public String getApp_bz() {
        return app_bz;
    }

    public void setApp_bz(String app_bz) {
        this.app_bz = app_bz;
    }

    public float getLeft_money() {
        return left_money;
    }

    public void setLeft_money(float left_money) {
        this.left_money = left_money;
    }
}
