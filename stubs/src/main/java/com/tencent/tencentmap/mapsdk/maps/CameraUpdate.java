// Stand-in for the Tencent map SDK's camera change (the SDK is not served and needs a device):
// works out the camera it leads to.
package com.tencent.tencentmap.mapsdk.maps;

import com.tencent.tencentmap.mapsdk.maps.model.CameraPosition;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import com.tencent.tencentmap.mapsdk.maps.model.LatLngBounds;

public class CameraUpdate {
    private static final float MIN_ZOOM = 3f;
    private static final float MAX_ZOOM = 20f;
    /** Width in pixels of the whole world at zoom 0. */
    private static final double WORLD_PX = 256;

    private final LatLng target;
    private final Float zoom;
    private final LatLngBounds bounds;
    private final int[] padding;

    CameraUpdate(LatLng target, Float zoom, LatLngBounds bounds, int[] padding) {
        this.target = target;
        this.zoom = zoom;
        this.bounds = bounds;
        this.padding = padding;
    }

    /** The camera after this change, on a map view of the given size in pixels. */
    CameraPosition apply(CameraPosition current, int width, int height) {
        if (bounds == null) {
            return new CameraPosition(target, zoom != null ? zoom : current.zoom);
        }
        LatLng sw = bounds.southwest, ne = bounds.northeast;
        LatLng centre = new LatLng((sw.latitude + ne.latitude) / 2, (sw.longitude + ne.longitude) / 2);
        // Fits the box into the view less the padding, in Web Mercator pixels.
        double spanX = (ne.longitude - sw.longitude) / 360;
        double spanY = (mercatorY(ne.latitude) - mercatorY(sw.latitude)) / (2 * Math.PI);
        int freeX = width - padding[0] - padding[1];
        int freeY = height - padding[2] - padding[3];
        if (freeX <= 0 || freeY <= 0) {
            return new CameraPosition(centre, current.zoom);
        }
        double fit = Math.min(freeX / (WORLD_PX * spanX), freeY / (WORLD_PX * spanY));
        float fitted = (float) (Math.log(fit) / Math.log(2));
        return new CameraPosition(centre, Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, fitted)));
    }

    private static double mercatorY(double latitude) {
        double rad = Math.toRadians(latitude);
        return Math.log(Math.tan(Math.PI / 4 + rad / 2));
    }
}
