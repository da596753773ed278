package com.fenmevan.orderlib.mvp.model.entity;

/** When an order can be cancelled without a fee: minutes free after a driver takes it, what cancelling costs now, and until when ("HH:mm") it is free. */
public class CancelRule {
    private int free_min;
    private float cancel_price;
    private String long_time;

    public int getFree_min() {
        return free_min;
    }

    public float getCancel_price() {
        return cancel_price;
    }

    public String getLong_time() {
        return long_time;
    }
}
