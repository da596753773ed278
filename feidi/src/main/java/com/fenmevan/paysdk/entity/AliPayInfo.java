package com.fenmevan.paysdk.entity;

import com.google.gson.annotations.SerializedName;

/** An Alipay pay order: the signed order text that Alipay pays. */
public class AliPayInfo {
    @SerializedName("order_info")
    private String orderInfo;

    public String getOrderInfo() {
        return orderInfo;
    }
}
