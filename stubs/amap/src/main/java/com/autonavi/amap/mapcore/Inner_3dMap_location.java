// Stand-in for the AMap 3D map SDK's own location (the SDK's my-location layer locates the device):
// the device's position, with the address found for it.
package com.autonavi.amap.mapcore;

import android.location.Location;

public class Inner_3dMap_location extends Location {
    private String address;

    public Inner_3dMap_location(Location location) {
        super(location);
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}
