// Stand-in for the Baidu map SDK's overlay helpers (sample code shipped beside the SDK, not served):
// draws a driving route as a line with a start and an end marker.
package com.baidu.mapapi.overlayutil;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.search.route.DrivingRouteLine;

public class DrivingRouteOverlay {
    private final BaiduMap map;
    private DrivingRouteLine line;

    public DrivingRouteOverlay(BaiduMap map) {
        this.map = map;
    }

    public void setData(DrivingRouteLine line) {
        this.line = line;
    }

    public void addToMap() {
        if (line == null) return;
        map.addOverlay(new PolylineOptions().points(line.getPoints()));
        map.addOverlay(new MarkerOptions().position(line.getStarting().getLocation()).icon(getStartMarker()));
        map.addOverlay(new MarkerOptions().position(line.getTerminal().getLocation()).icon(getTerminalMarker()));
    }

    /** The start marker's image; the SDK's default when null. */
    public BitmapDescriptor getStartMarker() {
        return null;
    }

    public BitmapDescriptor getTerminalMarker() {
        return null;
    }
}
