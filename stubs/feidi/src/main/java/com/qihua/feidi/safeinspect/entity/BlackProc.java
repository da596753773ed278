// Stand-in for BlackProc, another app's entity (com.qihua.feidi.safeinspect).
package com.qihua.feidi.safeinspect.entity;

/** One entry of the server's list of blacklisted apps, by package name. */
public class BlackProc {
    private String package_name;

    public String getPackage_name() {
        return package_name;
    }

    public void setPackage_name(String package_name) {
        this.package_name = package_name;
    }
}
