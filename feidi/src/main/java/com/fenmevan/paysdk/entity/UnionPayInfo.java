package com.fenmevan.paysdk.entity;

/** A UnionPay pay order: its transaction number. */
public class UnionPayInfo {
    private String tn;

    public String getTn() {
        return tn;
    }
}
