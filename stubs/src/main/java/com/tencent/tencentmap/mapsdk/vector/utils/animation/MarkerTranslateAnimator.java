// Stand-in for the Tencent map SDK's marker move animation (the SDK is not served and needs a
// device): slides the marker along the points at an even speed.
package com.tencent.tencentmap.mapsdk.vector.utils.animation;

import android.animation.ValueAnimator;
import android.location.Location;

import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import com.tencent.tencentmap.mapsdk.maps.model.Marker;

public class MarkerTranslateAnimator {
    private final Marker marker;
    private final long duration;
    private final LatLng[] points;
    private final boolean rotate;

    /** With rotate the marker turns to face the way it moves. */
    public MarkerTranslateAnimator(Marker marker, long duration, LatLng[] points, boolean rotate) {
        this.marker = marker;
        this.duration = duration;
        this.points = points;
        this.rotate = rotate;
    }

    public void startAnimation() {
        if (points.length == 0) return;
        marker.setPosition(points[0]);
        if (points.length == 1) return;
        // ends[i] is the distance travelled on reaching points[i + 1]; bearings[i] the heading there.
        float[] ends = new float[points.length - 1];
        float[] bearings = new float[points.length - 1];
        float total = 0;
        for (int i = 0; i < ends.length; i++) {
            float[] result = new float[2];
            Location.distanceBetween(points[i].latitude, points[i].longitude,
                    points[i + 1].latitude, points[i + 1].longitude, result);
            total += result[0];
            ends[i] = total;
            bearings[i] = result[1];
        }
        final float length = total;
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(duration);
        animator.addUpdateListener(a -> {
            float travelled = a.getAnimatedFraction() * length;
            int i = 0;
            while (i < ends.length - 1 && ends[i] < travelled) i++;
            float start = i == 0 ? 0 : ends[i - 1];
            float part = ends[i] == start ? 1f : (travelled - start) / (ends[i] - start);
            LatLng from = points[i], to = points[i + 1];
            marker.setPosition(new LatLng(from.latitude + part * (to.latitude - from.latitude),
                    from.longitude + part * (to.longitude - from.longitude)));
            if (rotate && ends[i] != start) marker.setRotation(bearings[i]);
        });
        animator.start();
    }
}
