// Stand-in for the AMap map SDK's marker animation (the SDK renders with native code that runs only
// on a device): a marker's animation that, after its duration, leaves the marker where it ends.
package com.amap.api.maps.model.animation;

import android.os.Handler;
import android.os.Looper;

import com.amap.api.maps.model.Marker;

public abstract class Animation {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private long duration;

    public void setDuration(long duration) {
        this.duration = duration;
    }

    /** Runs the animation on the marker: it ends on the main thread after the duration. */
    public void start(Marker marker) {
        MAIN.postDelayed(() -> end(marker), duration);
    }

    /** Puts the marker where the animation leaves it. */
    protected abstract void end(Marker marker);
}
