package com.fenmevan.mywallet.mvp.model.entity;

/** One use of a coupon: the order it paid for, how much and when. */
public class CouponSerialItemBean {
    private String order_id;
    private float money;
    private String create_time;

    public String getOrder_id() {
        return order_id;
    }

    public float getMoney() {
        return money;
    }

    public String getCreate_time() {
        return create_time;
    }
}
