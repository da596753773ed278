// Stand-in for RxPermissions' Permission (com.tbruyelle.rxpermissions2, not served).
package com.tbruyelle.rxpermissions2;

/** One permission's answer. */
public class Permission {
    public final String name;
    public final boolean granted;
    /** Refused, and the system would ask the user again. */
    public final boolean shouldShowRequestPermissionRationale;

    public Permission(String name, boolean granted, boolean shouldShowRequestPermissionRationale) {
        this.name = name;
        this.granted = granted;
        this.shouldShowRequestPermissionRationale = shouldShowRequestPermissionRationale;
    }
}
