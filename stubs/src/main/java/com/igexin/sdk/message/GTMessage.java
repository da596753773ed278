// Stands in for Getui push's message base (a vendor push service that can't be had here).
package com.igexin.sdk.message;

/** What every push message carries. */
public class GTMessage {
    private final String appid;
    private final String clientId;
    private final String pkgName;

    GTMessage(String appid, String clientId, String pkgName) {
        this.appid = appid;
        this.clientId = clientId;
        this.pkgName = pkgName;
    }

    public String getAppid() {
        return appid;
    }

    public String getClientId() {
        return clientId;
    }

    public String getPkgName() {
        return pkgName;
    }
}
