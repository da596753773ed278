package com.tbruyelle.rxpermissions2;

/** Stand-in for RxPermissions' Permission (com.tbruyelle.rxpermissions2, not served): one permission's answer. */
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
