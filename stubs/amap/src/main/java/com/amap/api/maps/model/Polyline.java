// Stand-in for the AMap map SDK's line (the SDK renders with native code that runs only on a
// device): keeps its points, colour and width so that a test can read them back.
package com.amap.api.maps.model;

import java.util.ArrayList;
import java.util.List;

public class Polyline {
    private final String id;
    private final List<Polyline> onMap;
    private List<LatLng> points;
    private final int color;
    private final float width;

    /** onMap is the map's line list; the line is in it until removed. */
    public Polyline(String id, PolylineOptions options, List<Polyline> onMap) {
        this.id = id;
        this.onMap = onMap;
        points = new ArrayList<>(options.getPoints());
        color = options.color;
        width = options.width;
        onMap.add(this);
    }

    public String getId() {
        return id;
    }

    public List<LatLng> getPoints() {
        return points;
    }

    public void setPoints(List<LatLng> points) {
        this.points = new ArrayList<>(points);
    }

    public int getColor() {
        return color;
    }

    public float getWidth() {
        return width;
    }

    public void remove() {
        onMap.remove(this);
    }
}
