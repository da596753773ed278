/*
 * Wraps a Baidu map Marker. Position and rotation writes apply only while the marker is visible,
 * and reads always go straight to the marker.
 */
package com.evrenix.evrenix.bean;

import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.model.LatLng;

public class MarkerHolder {
    Marker marker;

    public MarkerHolder(Marker marker) {
        this.marker = marker;
    }

    /**
     * While the marker is hidden the call is dropped, so the marker keeps its previous position.
     */
    public void setPosition(LatLng latLng) {
        if (marker.isVisible())
            marker.setPosition(latLng);
    }

    public LatLng getPosition() {
        return marker.getPosition();
    }

    public void setRotate(float rotate) {
        if (marker.isVisible())
            marker.setRotate(rotate);
    }

    public float getRotate() {
        return marker.getRotate();
    }

    public Marker getMarker() {
        return marker;
    }
}
