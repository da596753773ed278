package com.fenmevan.provider.entityProvider;

/** An order's fare: the total, the coupon's deduction and what is left to pay, in the order's city. */
public class OrderPriceContent {
    private String city_id;
    private float total;
    private float coupon;
    private float total_real;

    public String getCity_id() {
        return city_id;
    }

    public float getTotal() {
        return total;
    }

    public float getCoupon() {
        return coupon;
    }

    public float getTotal_real() {
        return total_real;
    }
}
