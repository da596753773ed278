// Stand-in for the Tencent map SDK's line description (the SDK is not served and needs a device).
package com.tencent.tencentmap.mapsdk.maps.model;

import java.util.ArrayList;
import java.util.List;

/**
 * Gathers a line's points and style for TencentMap.addPolyline; the Polyline keeps this object and
 * reads back only points, colours and width, not the border, arrow or cap settings.
 */
public class PolylineOptions {
    final List<LatLng> points = new ArrayList<>();
    int color = 0xFF000000;
    int[] colors;
    int[] colorIndexes;
    float width = 10f;
    int borderColor;
    float borderWidth;
    boolean arrow;
    int arrowSpacing;
    BitmapDescriptor arrowTexture;
    boolean lineCap;

    public PolylineOptions addAll(Iterable<LatLng> points) {
        for (LatLng point : points) {
            this.points.add(point);
        }
        return this;
    }

    public PolylineOptions color(int color) {
        this.color = color;
        return this;
    }

    /** colors[i] paints from point indexes[i] up to point indexes[i + 1]. */
    public PolylineOptions colors(int[] colors, int[] indexes) {
        this.colors = colors;
        this.colorIndexes = indexes;
        return this;
    }

    public PolylineOptions width(float width) {
        this.width = width;
        return this;
    }

    public PolylineOptions borderColor(int borderColor) {
        this.borderColor = borderColor;
        return this;
    }

    public PolylineOptions borderWidth(float borderWidth) {
        this.borderWidth = borderWidth;
        return this;
    }

    public PolylineOptions arrow(boolean arrow) {
        this.arrow = arrow;
        return this;
    }

    public PolylineOptions arrowSpacing(int arrowSpacing) {
        this.arrowSpacing = arrowSpacing;
        return this;
    }

    public PolylineOptions arrowTexture(BitmapDescriptor arrowTexture) {
        this.arrowTexture = arrowTexture;
        return this;
    }

    public PolylineOptions lineCap(boolean lineCap) {
        this.lineCap = lineCap;
        return this;
    }
}
