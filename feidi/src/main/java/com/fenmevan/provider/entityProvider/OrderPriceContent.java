package com.fenmevan.provider.entityProvider;

/** An order's fare: the whole, and what is left to pay after the coupon. */
public class OrderPriceContent {
    private float total;
    private float total_real;

    public float getTotal() {
        return total;
    }

    public float getTotal_real() {
        return total_real;
    }
}
