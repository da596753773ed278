// Stand-in for the Tencent location-search SDK's nearby-places request (the SDK is not served and
// needs its servers): keeps what the caller sets so the search stand-in can compute from it.
package com.tencent.lbssearch.object.param;

import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

public class ExploreParam {
    public enum Policy { DEFAULT }

    /** The area to search. */
    public abstract static class Region {
    }

    /** A circle of radius metres around center. */
    public static class Nearby extends Region {
        public final LatLng center;
        public final int radius;

        public Nearby(LatLng center, int radius) {
            this.center = center;
            this.radius = radius;
        }
    }

    public final Region region;
    public Policy policy = Policy.DEFAULT;

    public ExploreParam(Region region) {
        this.region = region;
    }

    public ExploreParam policy(Policy policy) {
        this.policy = policy;
        return this;
    }
}
