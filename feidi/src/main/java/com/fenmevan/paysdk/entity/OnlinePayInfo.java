package com.fenmevan.paysdk.entity;

/** A pay order to be paid online: its trade number and what its pay mode's app takes (payArr). */
public class OnlinePayInfo<T> {
    private String trade_no;
    private T payArr;

    public String getTrade_no() {
        return trade_no;
    }

    public T getPayArr() {
        return payArr;
    }
}
