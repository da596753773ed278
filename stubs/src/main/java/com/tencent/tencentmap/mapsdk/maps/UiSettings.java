// Stand-in for the Tencent map SDK's gesture and logo settings (the SDK is not served and needs a
// device): keeps what the code sets.
package com.tencent.tencentmap.mapsdk.maps;

public class UiSettings {
    private boolean rotateGesturesEnabled = true;
    private boolean scrollGesturesEnabled = true;
    private boolean zoomGesturesEnabled = true;
    private int logoPosition;
    private int[] logoMargins = new int[4];

    /** Margins in pixels: top, bottom, left, right. */
    public void setLogoPositionWithMargin(int position, int top, int bottom, int left, int right) {
        logoPosition = position;
        logoMargins = new int[]{top, bottom, left, right};
    }

    public int getLogoPosition() {
        return logoPosition;
    }

    public int[] getLogoMargins() {
        return logoMargins;
    }

    public boolean isRotateGesturesEnabled() {
        return rotateGesturesEnabled;
    }

    public void setRotateGesturesEnabled(boolean enabled) {
        rotateGesturesEnabled = enabled;
    }

    public boolean isScrollGesturesEnabled() {
        return scrollGesturesEnabled;
    }

    public void setScrollGesturesEnabled(boolean enabled) {
        scrollGesturesEnabled = enabled;
    }

    public boolean isZoomGesturesEnabled() {
        return zoomGesturesEnabled;
    }

    public void setZoomGesturesEnabled(boolean enabled) {
        zoomGesturesEnabled = enabled;
    }
}
