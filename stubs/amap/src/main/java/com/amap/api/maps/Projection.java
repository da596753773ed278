// Stand-in for the AMap map SDK's projection (the SDK renders with native code that runs only on a
// device): maps points to screen pixels and back, linearly around the camera: at zoom z the world
// is 256·2^z pixels round, and a degree of latitude is stretched by 1/cos(latitude) as the map's
// Mercator projection stretches it at the camera's latitude.
package com.amap.api.maps;

import android.graphics.Point;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;

public class Projection {
    private final AMap map;

    Projection(AMap map) {
        this.map = map;
    }

    public Point toScreenLocation(LatLng latLng) {
        CameraPosition camera = map.getCameraPosition();
        double perDegree = pixelsPerDegree(camera.zoom);
        double x = map.view.getWidth() / 2.0 + (latLng.longitude - camera.target.longitude) * perDegree;
        double y = map.view.getHeight() / 2.0
                - (latLng.latitude - camera.target.latitude) * perDegree / stretch(camera.target.latitude);
        return new Point((int) Math.round(x), (int) Math.round(y));
    }

    public LatLng fromScreenLocation(Point point) {
        CameraPosition camera = map.getCameraPosition();
        double perDegree = pixelsPerDegree(camera.zoom);
        double longitude = camera.target.longitude + (point.x - map.view.getWidth() / 2.0) / perDegree;
        double latitude = camera.target.latitude
                - (point.y - map.view.getHeight() / 2.0) * stretch(camera.target.latitude) / perDegree;
        return new LatLng(latitude, longitude);
    }

    /** Screen pixels per degree of longitude at the zoom level. */
    static double pixelsPerDegree(float zoom) {
        return 256 * Math.pow(2, zoom) / 360;
    }

    /** Degrees of latitude per degree of longitude that take the same pixels at that latitude. */
    static double stretch(double latitude) {
        return Math.cos(Math.toRadians(latitude));
    }
}
