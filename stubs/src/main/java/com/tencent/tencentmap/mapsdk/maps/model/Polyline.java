// Stand-in for the Tencent map SDK's line overlay (the SDK is not served and needs a device):
// keeps its points and colours so a test can read them back.
package com.tencent.tencentmap.mapsdk.maps.model;

import java.util.ArrayList;
import java.util.List;

public class Polyline {
    private final String id;
    private final PolylineOptions options;
    private final List<Polyline> onMap;

    /** onMap is the map's line list; the line is in it until removed. */
    public Polyline(String id, PolylineOptions options, List<Polyline> onMap) {
        this.id = id;
        this.options = options;
        this.onMap = onMap;
        onMap.add(this);
    }

    public String getId() {
        return id;
    }

    public List<LatLng> getPoints() {
        return new ArrayList<>(options.points);
    }

    public int getColor() {
        return options.color;
    }

    /** Per-segment colours, or null when the line has one colour. */
    public int[] getColors() {
        return options.colors;
    }

    public int[] getColorIndexes() {
        return options.colorIndexes;
    }

    public float getWidth() {
        return options.width;
    }

    public void remove() {
        onMap.remove(this);
    }
}
