// Stand-in for the AMap location SDK's listener (the SDK locates a device): hears each location.
package com.amap.api.location;

public interface AMapLocationListener {
    void onLocationChanged(AMapLocation location);
}
