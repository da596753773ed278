// Stand-in for the Tencent map SDK's my-location dot style (the SDK is not served and needs a
// device): keeps what the caller sets.
package com.tencent.tencentmap.mapsdk.maps.model;

public class MyLocationStyle {
    private int myLocationType;
    private BitmapDescriptor icon;
    private int fillColor;
    private int strokeWidth;

    /** Whether and how the camera follows the dot. */
    public MyLocationStyle myLocationType(int type) {
        myLocationType = type;
        return this;
    }

    public MyLocationStyle icon(BitmapDescriptor icon) {
        this.icon = icon;
        return this;
    }

    /** Colour of the accuracy circle. */
    public MyLocationStyle fillColor(int fillColor) {
        this.fillColor = fillColor;
        return this;
    }

    public MyLocationStyle strokeWidth(int strokeWidth) {
        this.strokeWidth = strokeWidth;
        return this;
    }

    public BitmapDescriptor getIcon() {
        return icon;
    }
}
