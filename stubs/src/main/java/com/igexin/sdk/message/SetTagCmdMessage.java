// Stands in for Getui push's result of setting a tag (a vendor push service that can't be had here).
package com.igexin.sdk.message;

/** The result of setting a tag: its serial number and result code ("0" for success). */
public class SetTagCmdMessage extends GTCmdMessage {
    private final String sn;
    private final String code;

    public SetTagCmdMessage(String sn, String code, String pkgName) {
        super(10009, pkgName);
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
