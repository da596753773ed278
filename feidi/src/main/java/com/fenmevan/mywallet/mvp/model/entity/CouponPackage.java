package com.fenmevan.mywallet.mvp.model.entity;

/** A package of coupons on sale, or one the passenger bought (its expiry, whether it ended, whether it can be bought again). */
public class CouponPackage {
    private String id;
    private String title;
    private String tips;
    private String money;
    private String list_img;
    private String coupon_conf;
    private String expires_time;
    private boolean can_buy;
    private boolean is_end;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getTips() {
        return tips;
    }

    public String getMoney() {
        return money;
    }

    public String getList_img() {
        return list_img;
    }

    public String getCoupon_conf() {
        return coupon_conf;
    }

    public String getExpires_time() {
        return expires_time;
    }

    public boolean isCan_buy() {
        return can_buy;
    }

    public boolean isIs_end() {
        return is_end;
    }
}
