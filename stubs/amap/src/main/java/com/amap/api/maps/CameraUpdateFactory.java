// Stand-in for the AMap map SDK's camera changes (the SDK renders with native code that runs only
// on a device): each works out the camera it leads to; a box is fitted with the map's projection.
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;

public final class CameraUpdateFactory {
    public static CameraUpdate newCameraPosition(CameraPosition position) {
        return new CameraUpdate((current, width, height) -> position);
    }

    public static CameraUpdate newLatLngZoom(LatLng target, float zoom) {
        return new CameraUpdate((current, width, height) -> new CameraPosition(target, zoom, current.tilt, current.bearing));
    }

    /** Looks at the target and keeps the zoom. */
    public static CameraUpdate changeLatLng(LatLng target) {
        return new CameraUpdate((current, width, height) -> new CameraPosition(target, current.zoom, current.tilt, current.bearing));
    }

    /**
     * The closest camera that shows the whole box inside the view less the padding, the box's centre
     * in the middle of what is left. A null box, or a view with no room left, keeps the camera.
     */
    public static CameraUpdate newLatLngBoundsRect(LatLngBounds bounds, int left, int right, int top, int bottom) {
        return new CameraUpdate((current, width, height) -> {
            int freeWidth = width - left - right;
            int freeHeight = height - top - bottom;
            if (bounds == null || freeWidth <= 0 || freeHeight <= 0) return current;
            LatLng sw = bounds.southwest, ne = bounds.northeast;
            LatLng centre = new LatLng((sw.latitude + ne.latitude) / 2, (sw.longitude + ne.longitude) / 2);
            double stretch = Projection.stretch(centre.latitude);
            double perDegree = Math.min(freeWidth / Math.max(ne.longitude - sw.longitude, 1e-9),
                    freeHeight * stretch / Math.max(ne.latitude - sw.latitude, 1e-9));
            float zoom = AMap.clampZoom((float) (Math.log(perDegree * 360 / 256) / Math.log(2)));
            perDegree = Projection.pixelsPerDegree(zoom);
            // Moves the camera so that the box's centre lands in the middle of the padded area.
            LatLng target = new LatLng(centre.latitude + (top - bottom) * stretch / (2 * perDegree),
                    centre.longitude - (left - right) / (2 * perDegree));
            return new CameraPosition(target, zoom, current.tilt, current.bearing);
        });
    }
}
