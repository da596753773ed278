// Stand-in for the AMap map SDK's marker move animation (the SDK renders with native code that runs
// only on a device): the marker ends at the target.
package com.amap.api.maps.model.animation;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;

public class TranslateAnimation extends Animation {
    private final LatLng target;

    public TranslateAnimation(LatLng target) {
        this.target = target;
    }

    @Override
    protected void end(Marker marker) {
        marker.setPosition(target);
    }
}
