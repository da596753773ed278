// Stand-in for the AMap search SDK's route planner (the SDK asks AMap's servers for a route along
// the roads): a driving route is one straight path from the start to the end, as long as the real
// distance between them along the earth's surface, taking as long as a car at DRIVING_SPEED_KMH.
package com.amap.api.services.route;

import android.content.Context;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.Places;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class RouteSearch {
    /** The speed a car keeps on every route, in km/h. */
    private static final float DRIVING_SPEED_KMH = 30f;

    /** A route's start and end. */
    public static class FromAndTo {
        private final LatLonPoint from;
        private final LatLonPoint to;

        public FromAndTo(LatLonPoint from, LatLonPoint to) {
            this.from = from;
            this.to = to;
        }

        public LatLonPoint getFrom() {
            return from;
        }

        public LatLonPoint getTo() {
            return to;
        }
    }

    /**
     * A driving route request: start and end, the strategy (a mode constant; a straight line
     * serves them all), and points to pass and areas or a road to avoid, which a straight line
     * does not follow.
     */
    public static class DriveRouteQuery {
        private final FromAndTo fromAndTo;
        private final int mode;

        public DriveRouteQuery(FromAndTo fromAndTo, int mode, List<LatLonPoint> passedByPoints,
                               List<List<LatLonPoint>> avoidPolygons, String avoidRoad) {
            this.fromAndTo = fromAndTo;
            this.mode = mode;
        }

        public FromAndTo getFromAndTo() {
            return fromAndTo;
        }

        public int getMode() {
            return mode;
        }
    }

    public RouteSearch(Context context) throws AMapException {
    }

    public DriveRouteResult calculateDriveRoute(DriveRouteQuery query) throws AMapException {
        FromAndTo ends = query == null ? null : query.getFromAndTo();
        if (ends == null || ends.getFrom() == null || ends.getTo() == null) {
            throw new AMapException(AMapException.AMAP_CLIENT_INVALID_PARAMETER);
        }
        DrivePath path = new DrivePath();
        float metres = Places.distance(ends.getFrom(), ends.getTo());
        path.setPolyline(Arrays.asList(ends.getFrom(), ends.getTo()));
        path.setDistance(metres);
        path.setDuration(Math.round(metres / (DRIVING_SPEED_KMH / 3.6f)));
        DriveRouteResult result = new DriveRouteResult();
        result.setStartPos(ends.getFrom());
        result.setTargetPos(ends.getTo());
        result.setPaths(Collections.singletonList(path));
        return result;
    }
}
