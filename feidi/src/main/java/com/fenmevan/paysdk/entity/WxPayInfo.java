/*
 * Holds the fields of a WeChat prepaid order as Gson reads them from the server's reply, and hands
 * each one on unchanged through its own getter.
 */
package com.fenmevan.paysdk.entity;

import com.google.gson.annotations.SerializedName;

/** A WeChat prepaid order, as WeChat's pay request takes it. */
public class WxPayInfo {
    private String appid;
    private String partnerid;
    private String prepayid;
    private String noncestr;
    private String timestamp;
    /**
     * package is a Java keyword, so the JSON key "package" is mapped onto packageValue through
     * SerializedName.
     */
    @SerializedName("package")
    private String packageValue;
    private String sign;

    public String getAppid() {
        return appid;
    }

    public String getPartnerid() {
        return partnerid;
    }

    public String getPrepayid() {
        return prepayid;
    }

    public String getNoncestr() {
        return noncestr;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getPackageValue() {
        return packageValue;
    }

    public String getSign() {
        return sign;
    }
}
