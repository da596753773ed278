// One advertisement the backend stand-in holds: a banner or a home icon, shown at one placement.
package com.talrivan.stubs.backend;

public class Advertisement {
    /** The placement it belongs to (1 home, 3 mine, ...); the reply groups by it, so it is not sent. */
    public transient String placementIndex = "1";
    public String bannerUrl = "";
    public String title = "";
    public int jumpType;
    public String jumpUrl = "";
}
