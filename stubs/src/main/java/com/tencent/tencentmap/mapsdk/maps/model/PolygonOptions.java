// Stand-in for the Tencent map SDK's polygon description (the SDK is not served and needs a device).
package com.tencent.tencentmap.mapsdk.maps.model;

import java.util.ArrayList;
import java.util.List;

/**
 * Gathers a polygon's points and style; the Polygon made from it copies the points and colours but
 * reads neither level nor clickable.
 */
public class PolygonOptions {
    final List<LatLng> points = new ArrayList<>();
    int level;
    boolean clickable;
    int fillColor;
    int strokeColor = 0xFF000000;
    float strokeWidth = 1f;

    public PolygonOptions addAll(Iterable<LatLng> points) {
        for (LatLng point : points) {
            this.points.add(point);
        }
        return this;
    }

    public PolygonOptions level(int level) {
        this.level = level;
        return this;
    }

    public PolygonOptions clickable(boolean clickable) {
        this.clickable = clickable;
        return this;
    }

    public PolygonOptions fillColor(int fillColor) {
        this.fillColor = fillColor;
        return this;
    }

    public PolygonOptions strokeColor(int strokeColor) {
        this.strokeColor = strokeColor;
        return this;
    }

    public PolygonOptions strokeWidth(float strokeWidth) {
        this.strokeWidth = strokeWidth;
        return this;
    }
}
