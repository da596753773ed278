// Stand-in for the Tencent location-search SDK's driving-route answer (the SDK is not served and
// needs its servers).
package com.tencent.lbssearch.object.result;

import com.tencent.lbssearch.httpresponse.BaseObject;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

import java.util.List;

public class DrivingResultObject extends BaseObject {
    /** How fast traffic moves on the route's points polyline_idx[0] to polyline_idx[1]. */
    public static class TrafficSpeed {
        public int[] polyline_idx;
        /** 0 when the speed is unknown. */
        public int level;
    }

    public static class Route {
        /** Metres. */
        public float distance;
        /** Minutes. */
        public float duration;
        public List<LatLng> polyline;
        public List<TrafficSpeed> trafficSpeeds;
    }

    public static class Result {
        public List<Route> routes;
    }

    public Result result;
}
