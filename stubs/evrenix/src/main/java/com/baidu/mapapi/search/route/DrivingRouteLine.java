// Stand-in for the Baidu search SDK (a server, not served): one driving route, its points and length.
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.model.LatLng;

import java.util.List;

public class DrivingRouteLine {
    private final List<LatLng> points;
    private final int distance;

    DrivingRouteLine(List<LatLng> points, int distance) {
        this.points = points;
        this.distance = distance;
    }

    public List<LatLng> getPoints() {
        return points;
    }

    public PlanNode getStarting() {
        return PlanNode.withLocation(points.get(0));
    }

    public PlanNode getTerminal() {
        return PlanNode.withLocation(points.get(points.size() - 1));
    }

    /** In metres. */
    public int getDistance() {
        return distance;
    }
}
