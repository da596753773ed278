// Stand-in for the AMap map SDK's circle (the SDK renders with native code that runs only on a
// device): keeps its centre, radius and colours so that a test can read them back.
package com.amap.api.maps.model;

import java.util.List;

public class Circle {
    private final List<Circle> onMap;
    private final LatLng center;
    private double radius;
    private int fillColor, strokeColor;

    /** onMap is the map's circle list; the circle is in it until removed. */
    public Circle(CircleOptions options, List<Circle> onMap) {
        this.onMap = onMap;
        center = options.center;
        radius = options.radius;
        fillColor = options.fillColor;
        strokeColor = options.strokeColor;
        onMap.add(this);
    }

    public LatLng getCenter() {
        return center;
    }

    public double getRadius() {
        return radius;
    }

    public void setRadius(double radius) {
        this.radius = radius;
    }

    public int getFillColor() {
        return fillColor;
    }

    public void setFillColor(int color) {
        fillColor = color;
    }

    public void setStrokeColor(int color) {
        strokeColor = color;
    }

    public void remove() {
        onMap.remove(this);
    }
}
