package unnamed;

import android.content.Context;
import android.graphics.Color;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.DrivePath;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * A trip screen's route (one per screen): the driving line from the car to where it goes (the pick-up,
 * then the destination), searched in the background and drawn on the screen's map; its length and
 * time go to the caller's listener, and the car's animation moves along its points.
 */
public class RouteManager {
    private static final Map<Context, RouteManager> MANAGERS = new WeakHashMap<>();
    private final Context context;
    private AMap map;
    private boolean draw;
    private Polyline line;
    private final List<LatLng> points = new ArrayList<>();
    private RouteManagerCallback callback;
    private Disposable search;

    /** Told when the route changed and the camera should fit it; callers override either name. */
    public abstract static class RouteManagerCallback {
        public void onSpanChanged() {
        }

        public void onZoomToSpan() {
        }
    }

    /** Told the route's length (metres) and time (seconds); callers override either name. */
    public abstract static class RouteTimeListener {
        public void onRouteTime(int distance, int seconds) {
        }

        public void onTimeUpdate(int distance, int seconds) {
        }
    }

    private RouteManager(Context context) {
        // the application's, so only a map or callback, which release drops, keeps the screen (the weak key)
        this.context = context.getApplicationContext();
    }

    public static synchronized RouteManager getInstance(Context context) {
        RouteManager manager = MANAGERS.get(context);
        if (manager == null) {
            manager = new RouteManager(context);
            MANAGERS.put(context, manager);
        }
        return manager;
    }

    /** The map to draw on; draw false keeps the route off it. */
    public void attachMap(AMap map, boolean draw) {
        this.map = map;
        this.draw = draw;
    }

    public void init(AMap map, boolean draw) {
        attachMap(map, draw);
    }

    public void setCallback(RouteManagerCallback callback) {
        this.callback = callback;
    }

    public void setZoomToSpanListener(RouteManagerCallback callback) {
        setCallback(callback);
    }

    /** Searches the driving route from one point to the other; once found it replaces the route. */
    public void searchRoute(boolean fit, LatLng from, LatLng to, RouteTimeListener listener) {
        if (search != null) {
            search.dispose();
        }
        search = Observable.fromCallable(() -> RouteSearcher.getInstance().calculateDriveRoute(context,
                new LatLonPoint(from.latitude, from.longitude), new LatLonPoint(to.latitude, to.longitude), 0).getPaths().get(0))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(path -> show(path, fit, listener), Throwable::printStackTrace);
    }

    public void drawRoute(boolean fit, LatLng from, LatLng to, RouteTimeListener listener) {
        searchRoute(fit, from, to, listener);
    }

    private void show(DrivePath path, boolean fit, RouteTimeListener listener) {
        clearRoute();
        for (LatLonPoint p : path.getPolyline()) points.add(new LatLng(p.getLatitude(), p.getLongitude()));
        if (draw && map != null) {
            line = map.addPolyline(new PolylineOptions().addAll(points).color(Color.rgb(0x29, 0x97, 0xFC)).width(12));
        }
        if (listener != null) {
            listener.onRouteTime((int) path.getDistance(), (int) path.getDuration());
            listener.onTimeUpdate((int) path.getDistance(), (int) path.getDuration());
        }
        if (fit && callback != null) {
            callback.onSpanChanged();
            callback.onZoomToSpan();
        }
    }

    public List<LatLng> getLinePoints() {
        return new ArrayList<>(points);
    }

    public List<LatLng> getPoints() {
        return getLinePoints();
    }

    /** The point of the route nearest to the given one; the point itself while there is no route. */
    public LatLng fixPoint(LatLng point) {
        LatLng nearest = point;
        double best = Double.MAX_VALUE;
        for (LatLng p : points) {
            double d = Math.pow(p.latitude - point.latitude, 2) + Math.pow(p.longitude - point.longitude, 2);
            if (d < best) {
                best = d;
                nearest = p;
            }
        }
        return nearest;
    }

    public LatLng adjust(LatLng point) {
        return fixPoint(point);
    }

    /**
     * Hands the observer where the car's animation goes now: the route's start (where the car is)
     * followed by the route's first leg; nothing while there is no route.
     */
    public void subscribeAnimPoints(Observer<LatLng[]> observer) {
        LatLng[] anim = points.isEmpty() ? new LatLng[0]
                : new LatLng[]{points.get(0), points.get(0), points.get(Math.min(1, points.size() - 1))};
        Observable.just(anim).subscribe(observer);
    }

    public void subscribe(Observer<LatLng[]> observer) {
        subscribeAnimPoints(observer);
    }

    public void clearRoute() {
        if (line != null) {
            line.remove();
            line = null;
        }
        points.clear();
    }

    public void clear() {
        clearRoute();
    }

    /** Ends the screen's route: clears it and forgets the screen. */
    public void release() {
        if (search != null) {
            search.dispose();
            search = null;
        }
        clearRoute();
        map = null;
        callback = null;
        synchronized (RouteManager.class) {
            MANAGERS.values().remove(this);
        }
    }

    public void destroy() {
        release();
    }
}
