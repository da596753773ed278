// Stands in for Getui push's result of unbinding an alias (a vendor push service that can't be had here).
package com.igexin.sdk.message;

/** The result of unbinding an alias: its serial number and result code ("0" for success). */
public class UnBindAliasCmdMessage extends GTCmdMessage {
    private final String sn;
    private final String code;

    public UnBindAliasCmdMessage(String sn, String code, String pkgName) {
        super(10011, pkgName);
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
