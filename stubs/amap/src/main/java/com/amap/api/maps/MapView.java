// Stand-in for the AMap 3D map SDK's map view (com.amap.api.maps.MapView; the SDK renders with
// native code that runs only on a device): a plain view holding one AMap. It hands the map its
// size and its touches, and shows the open info window over its marker.
package com.amap.api.maps;

import android.content.Context;
import android.graphics.Point;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

public class MapView extends FrameLayout {
    private final AMap map;

    public MapView(Context context) {
        this(context, (AttributeSet) null);
    }

    public MapView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setBackgroundColor(0xFFEDEAE2);
        map = new AMap(this);
    }

    public MapView(Context context, AMapOptions options) {
        this(context);
    }

    public AMap getMap() {
        return map;
    }

    public final void onCreate(Bundle savedInstanceState) {
    }

    public final void onResume() {
    }

    public final void onPause() {
    }

    public final void onDestroy() {
        map.destroyed();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        map.laidOut();
        View window = map.infoWindow;
        if (window == null || map.infoWindowMarker == null) return;
        // The window stands centred above the marker's icon.
        Point at = map.getProjection().toScreenLocation(map.infoWindowMarker.getPosition());
        int iconHeight = map.infoWindowMarker.getIcon() == null ? 0 : map.infoWindowMarker.getIcon().getHeight();
        int windowLeft = at.x - window.getMeasuredWidth() / 2;
        int windowTop = at.y - Math.round(map.infoWindowMarker.getAnchorV() * iconHeight) - window.getMeasuredHeight();
        window.layout(windowLeft, windowTop, windowLeft + window.getMeasuredWidth(), windowTop + window.getMeasuredHeight());
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        map.touched(event);
        return true;
    }
}
