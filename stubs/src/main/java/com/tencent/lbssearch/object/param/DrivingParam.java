// Stand-in for the Tencent location-search SDK's driving-route request (the SDK is not served and
// needs its servers): keeps what the caller sets so the route stand-in can compute from it.
package com.tencent.lbssearch.object.param;

import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

public class DrivingParam {
    public enum Policy { LEAST_TIME, PICKUP, TRIP }

    public enum Preference { NAV_POINT_FIRST }

    public final LatLng from;
    public final LatLng to;
    public Policy policy = Policy.LEAST_TIME;
    public int multRoute;
    public boolean cache;
    /** With true each route carries its traffic-speed segments. */
    public boolean trafficSpeed;
    public String carNumber;

    public DrivingParam(LatLng from, LatLng to) {
        this.from = from;
        this.to = to;
    }

    public DrivingParam policy(Policy policy, Preference... preferences) {
        this.policy = policy;
        return this;
    }

    /** How many other routes to offer besides the main one. */
    public DrivingParam setMultRoute(int multRoute) {
        this.multRoute = multRoute;
        return this;
    }

    public DrivingParam cache(boolean cache) {
        this.cache = cache;
        return this;
    }

    public DrivingParam trafficSpeed(boolean trafficSpeed) {
        this.trafficSpeed = trafficSpeed;
        return this;
    }

    /** The plate, so the route can respect plate-based driving limits. */
    public DrivingParam setCarNumber(String carNumber) {
        this.carNumber = carNumber;
        return this;
    }
}
