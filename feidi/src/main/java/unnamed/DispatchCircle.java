package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.Circle;
import com.amap.api.maps.model.CircleOptions;
import com.amap.api.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;

/**
 * The radar around the pick-up while a car is called: each ring grows from its start radius to
 * RADIUS metres while it fades, over PERIOD ms, and again, until the map's rings are removed.
 */
public class DispatchCircle {
    private static final double RADIUS = 800;
    private static final long PERIOD = 5400, FRAME = 40;
    /** The rings running now, on any map. */
    private static final List<DispatchCircle> RUNNING = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AMap map;
    private LatLng center;
    private float startRadius;
    private Circle circle;
    private long startedAt;

    public static DispatchCircle create() {
        return new DispatchCircle();
    }

    public DispatchCircle setMap(AMap map) {
        this.map = map;
        return this;
    }

    public DispatchCircle setCenter(LatLng center, float startRadius) {
        this.center = center;
        this.startRadius = startRadius;
        return this;
    }

    /** Starts growing the ring after the delay (ms). */
    public DispatchCircle start(int delay) {
        RUNNING.add(this);
        handler.postDelayed(() -> {
            circle = map.addCircle(new CircleOptions().center(center).radius(startRadius).strokeWidth(0).fillColor(color(0)));
            startedAt = SystemClock.uptimeMillis();
            handler.post(this::frame);
        }, delay);
        return this;
    }

    private void frame() {
        float part = (SystemClock.uptimeMillis() - startedAt) % PERIOD / (float) PERIOD;
        circle.setRadius(startRadius + (RADIUS - startRadius) * part);
        circle.setFillColor(color(part));
        handler.postDelayed(this::frame, FRAME);
    }

    /** Blue, more transparent as the ring grows. */
    private static int color(float part) {
        return ((int) (0x60 * (1 - part)) << 24) | 0x2997FC;
    }

    /** Removes the map's rings. */
    public void remove() {
        for (DispatchCircle ring : new ArrayList<>(RUNNING)) {
            if (ring.map == map) ring.stop();
        }
    }

    public void destroy() {
        remove();
        map = null;
    }

    private void stop() {
        handler.removeCallbacksAndMessages(null);
        if (circle != null) circle.remove();
        RUNNING.remove(this);
    }
}
