/*
 * Builds a driving-route query from two points and a strategy code and runs it synchronously
 * through AMap's RouteSearch, so the caller must not be on the main thread. Failures surface as
 * AMapException. The shared instance holds no state, and a new RouteSearch is made for each call.
 */
package unnamed;

import android.content.Context;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RouteSearch;

/** The driving route between two points with the server's strategy, searched on the caller's thread. */
public class RouteSearcher {
    private static final RouteSearcher INSTANCE = new RouteSearcher();

    public static RouteSearcher getInstance() {
        return INSTANCE;
    }

    public DriveRouteResult calculateDriveRoute(Context context, LatLonPoint start, LatLonPoint end, int strategy) throws AMapException {
        // No waypoints, no avoid areas and an empty avoid-road string, so the route runs directly
        // from start to end.
        RouteSearch.DriveRouteQuery query = new RouteSearch.DriveRouteQuery(new RouteSearch.FromAndTo(start, end), strategy, null, null, "");
        return new RouteSearch(context).calculateDriveRoute(query);
    }

    public DriveRouteResult searchDriveRoute(Context context, LatLonPoint start, LatLonPoint end, int strategy) throws AMapException {
        return calculateDriveRoute(context, start, end, strategy);
    }
}
