// Stand-in for the Tencent map SDK's polygon overlay (the SDK is not served and needs a device):
// keeps its points and colours so a test can read them back.
package com.tencent.tencentmap.mapsdk.maps.model;

import java.util.ArrayList;
import java.util.List;

public class Polygon {
    private final List<Polygon> onMap;
    private List<LatLng> points;
    private int fillColor;
    private int strokeColor;
    private float strokeWidth;

    /** onMap is the map's polygon list; the polygon is in it until removed. */
    public Polygon(PolygonOptions options, List<Polygon> onMap) {
        this.onMap = onMap;
        points = new ArrayList<>(options.points);
        fillColor = options.fillColor;
        strokeColor = options.strokeColor;
        strokeWidth = options.strokeWidth;
        onMap.add(this);
    }

    public List<LatLng> getPoints() {
        return points;
    }

    public void setPoints(List<LatLng> points) {
        this.points = new ArrayList<>(points);
    }

    public int getFillColor() {
        return fillColor;
    }

    public void setFillColor(int fillColor) {
        this.fillColor = fillColor;
    }

    public int getStrokeColor() {
        return strokeColor;
    }

    public void setStrokeColor(int strokeColor) {
        this.strokeColor = strokeColor;
    }

    public float getStrokeWidth() {
        return strokeWidth;
    }

    public void setStrokeWidth(float strokeWidth) {
        this.strokeWidth = strokeWidth;
    }

    public void remove() {
        onMap.remove(this);
    }
}
