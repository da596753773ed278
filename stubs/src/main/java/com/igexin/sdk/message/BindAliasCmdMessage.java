// Stands in for Getui push's result of binding an alias (a vendor push service that can't be had here).
package com.igexin.sdk.message;

/** The result of binding an alias: its serial number and result code ("0" for success). */
public class BindAliasCmdMessage extends GTCmdMessage {
    private final String sn;
    private final String code;

    public BindAliasCmdMessage(String sn, String code, String pkgName) {
        super(10010, pkgName);
        this.sn = sn;
        this.code = code;
    }

    public String getSn() {
        return sn;
    }

    public String getCode() {
        return code;
    }
}
