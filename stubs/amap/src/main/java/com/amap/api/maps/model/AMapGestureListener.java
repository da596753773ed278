// Stand-in for the AMap map SDK's gesture listener (the SDK renders with native code that runs only
// on a device): told of the touches on the map, in screen pixels.
package com.amap.api.maps.model;

public interface AMapGestureListener {
    void onDoubleTap(float x, float y);

    void onSingleTap(float x, float y);

    void onFling(float velocityX, float velocityY);

    void onScroll(float distanceX, float distanceY);

    void onLongPress(float x, float y);

    void onDown(float x, float y);

    void onUp(float x, float y);

    /** The map came to rest after a gesture moved it. */
    void onMapStable();
}
