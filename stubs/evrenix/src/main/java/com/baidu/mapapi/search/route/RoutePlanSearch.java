// Stand-in for the Baidu search SDK (a server, not served): a driving route is the straight line
// from start to end, with its real length.
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.Answers;
import com.talrivan.stubs.evrenix.Places;

import java.util.Arrays;

public class RoutePlanSearch {
    private OnGetRoutePlanResultListener listener;

    public static RoutePlanSearch newInstance() {
        return new RoutePlanSearch();
    }

    public void setOnGetRoutePlanResultListener(OnGetRoutePlanResultListener listener) {
        this.listener = listener;
    }

    public boolean drivingSearch(DrivingRoutePlanOption option) {
        OnGetRoutePlanResultListener l = listener;
        if (l == null || option.from == null || option.to == null) return false;
        DrivingRouteResult result = new DrivingRouteResult();
        if (option.from.location.equals(option.to.location)) {
            result.error = DrivingRouteResult.ERRORNO.ST_EN_TOO_NEAR;
        } else {
            int metres = (int) Math.round(Places.distance(option.from.location, option.to.location));
            // A route from the Baidu service follows roads through many points; this line holds
            // only the two ends.
            result.lines.add(new DrivingRouteLine(Arrays.asList(option.from.location, option.to.location), metres));
        }
        Answers.post(() -> l.onGetDrivingRouteResult(result));
        return true;
    }

    public void destroy() {
        listener = null;
    }
}
