/*
 * Keeps a start and an end point and draws one straight blue polyline between them on the host map
 * once both are known. Each setter redraws from scratch, so callers may set the points in any
 * order and at most one line from this object is on the map. The point list and the two paddings
 * feed a camera fit around both pins.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.fenmevan.map_lib.view.HostMapWidget;

import java.util.ArrayList;
import java.util.List;

/** The line from the start to the end point on the map, and the room around it that a camera fit leaves for the pins. */
public class RouteOverlay {
    private final HostMapWidget map;
    private final float density;
    private LatLng start;
    private LatLng end;
    private Polyline line;

    public RouteOverlay(Context context, HostMapWidget map) {
        this.map = map;
        // Density turns dp into pixels for the paddings and the line width: at 2.0 the paddings
        // are 80 and 120 px and the line is 16 px wide.
        this.density = context.getResources().getDisplayMetrics().density;
    }

    public void setStartPoint(LatLng start) {
        this.start = start;
        draw();
    }

    public void setEndPoint(LatLng end) {
        this.end = end;
        draw();
    }

    public List<LatLng> getPoints() {
        List<LatLng> points = new ArrayList<>();
        if (start != null) points.add(start);
        if (end != null) points.add(end);
        return points;
    }

    public int getHorizontalPadding() {
        return (int) (40 * density);
    }

    public int getVerticalPadding() {
        return (int) (60 * density);
    }

    private void draw() {
        // Removing first means a changed point, or a map not yet ready, never leaves a stale line
        // behind.
        removeFromMap();
        // Nothing is drawn until both points are set and the AMap exists, so the line appears on
        // whichever setter call completes the pair.
        if (start != null && end != null && map.getAmap() != null) {
            line = map.getAmap().addPolyline(new PolylineOptions().addAll(getPoints()).color(Color.rgb(0x3F, 0x8C, 0xF0)).width(8 * density));
        }
    }

    public void removeFromMap() {
        if (line != null) {
            line.remove();
            line = null;
        }
    }

    /**
     * Clearing both points as well means a later setter draws nothing until the other point is set
     * again.
     */
    public void destroy() {
        removeFromMap();
        start = null;
        end = null;
    }
}
