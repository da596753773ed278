// Stand-in for the AMap 3D map SDK's map (com.amap.api.maps.AMap; the SDK renders with native code
// that runs only on a device): keeps the markers, lines, camera, UI settings and my-location style
// that the code sets so that a test can read them back, and tells the listeners what a map on a
// screen would: loaded once its view is laid out, the camera moving and coming to rest, touches,
// gestures, taps on the map or on a marker. It shows a marker's info window as a child view of the
// map view, over the marker.
package com.amap.api.maps;

import android.graphics.Point;
import android.location.Location;
import android.os.Handler;
import android.os.Looper;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.maps.model.AMapGestureListener;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.Circle;
import com.amap.api.maps.model.CircleOptions;
import com.amap.api.maps.model.CustomMapStyleOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.autonavi.amap.mapcore.Inner_3dMap_location;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class AMap {
    /** Told when a camera animation ends, or that it was stopped or replaced first. */
    public interface CancelableCallback {
        void onFinish();

        void onCancel();
    }

    /** Told when the camera moves and where it came to rest. */
    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition position);

        void onCameraChangeFinish(CameraPosition position);
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng latLng);
    }

    public interface OnMapLoadedListener {
        void onMapLoaded();
    }

    public interface OnMapTouchListener {
        void onTouch(MotionEvent event);
    }

    /** Returns true when it handled the tap; otherwise the marker opens its info window. */
    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnMyLocationChangeListener {
        void onMyLocationChange(Location location);
    }

    /** Gives the view of a marker's info window: the whole window, or else the contents. */
    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }

    private static final float MIN_ZOOM = 3f;
    private static final float MAX_ZOOM = 20f;
    /** How long an animated camera move takes, in milliseconds, when the code gives no duration. */
    private static final long ANIMATION_MS = 250;

    final MapView view;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final UiSettings uiSettings = new UiSettings();
    private final Projection projection = new Projection(this);
    private final List<Marker> markers = new CopyOnWriteArrayList<>();
    private final List<Polyline> polylines = new CopyOnWriteArrayList<>();
    private final List<Circle> circles = new CopyOnWriteArrayList<>();
    private final Marker.Host markerHost = new MarkerHost();
    private final GestureDetector gestures;
    private int nextId;
    /** Opens over Tiananmen, Beijing, until the code moves the camera. */
    private volatile CameraPosition camera = new CameraPosition(new LatLng(39.908692, 116.397477), 10f, 0f, 0f);
    private CancelableCallback animating;
    private Runnable animationEnd;
    private boolean loaded;
    /** A drag moved the camera during the touch going on. */
    private boolean dragged;
    private OnCameraChangeListener cameraChangeListener;
    private OnMapClickListener mapClickListener;
    private OnMapLoadedListener mapLoadedListener;
    private OnMapTouchListener mapTouchListener;
    private OnMarkerClickListener markerClickListener;
    private AMapGestureListener gestureListener;
    private InfoWindowAdapter infoWindowAdapter;
    private boolean myLocationEnabled;
    private MyLocationStyle myLocationStyle;
    /** The marker whose info window is open, and that window's view in the map view. */
    Marker infoWindowMarker;
    View infoWindow;

    AMap(MapView view) {
        this.view = view;
        gestures = new GestureDetector(view.getContext(), new Gestures(), handler);
    }

    public CameraPosition getCameraPosition() {
        return camera;
    }

    public void moveCamera(CameraUpdate update) {
        changeCamera(update, 0, null);
    }

    public void animateCamera(CameraUpdate update) {
        changeCamera(update, ANIMATION_MS, null);
    }

    public void animateCamera(CameraUpdate update, CancelableCallback callback) {
        changeCamera(update, ANIMATION_MS, callback);
    }

    public void animateCamera(CameraUpdate update, long durationMs, CancelableCallback callback) {
        changeCamera(update, durationMs, callback);
    }

    /** Stops a camera animation: its callback hears onCancel. */
    public void stopAnimation() {
        if (animationEnd == null) return;
        handler.removeCallbacks(animationEnd);
        animationEnd = null;
        CancelableCallback cancelled = animating;
        animating = null;
        if (cancelled != null) cancelled.onCancel();
    }

    /**
     * The camera takes its new place at once and the listener hears onCameraChange; when the move's
     * time is up, on the main thread, the callback hears onFinish and the listener
     * onCameraChangeFinish, unless a newer move or stopAnimation comes first.
     */
    private void changeCamera(CameraUpdate update, long durationMs, CancelableCallback callback) {
        stopAnimation();
        CameraPosition next = update.move.apply(camera, view.getWidth(), view.getHeight());
        setCamera(new CameraPosition(next.target, clampZoom(next.zoom), next.tilt, next.bearing));
        animating = callback;
        animationEnd = () -> {
            animationEnd = null;
            animating = null;
            if (callback != null) callback.onFinish();
            if (cameraChangeListener != null) cameraChangeListener.onCameraChangeFinish(camera);
        };
        handler.postDelayed(animationEnd, durationMs);
    }

    private void setCamera(CameraPosition position) {
        camera = position;
        relayoutInfoWindow();
        if (cameraChangeListener != null) cameraChangeListener.onCameraChange(position);
    }

    static float clampZoom(float zoom) {
        return Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, zoom));
    }

    public Projection getProjection() {
        return projection;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public synchronized Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker("Marker" + nextId++, options, markerHost);
        markers.add(marker);
        return marker;
    }

    public synchronized Polyline addPolyline(PolylineOptions options) {
        return new Polyline("Polyline" + nextId++, options, polylines);
    }

    public Circle addCircle(CircleOptions options) {
        return new Circle(options, circles);
    }

    /** The circles on the map now, oldest first (the stand-in's read-back). */
    public List<Circle> getCircles() {
        return new ArrayList<>(circles);
    }

    /** The markers on the map now, oldest first (the stand-in's read-back). */
    public List<Marker> getMarkers() {
        return new ArrayList<>(markers);
    }

    /** The lines on the map now, oldest first (the stand-in's read-back). */
    public List<Polyline> getPolylines() {
        return new ArrayList<>(polylines);
    }

    /** Removes every marker, line and circle. */
    public void clear() {
        for (Marker marker : markers) marker.remove();
        polylines.clear();
        circles.clear();
    }

    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
    }

    public boolean isMyLocationEnabled() {
        return myLocationEnabled;
    }

    /**
     * Where the device is, as the my-location layer knows it: the location a run or test set for
     * the device (AMapLocationClient.setLocation); null while the layer is off or there is none.
     */
    public Location getMyLocation() {
        AMapLocation fix = AMapLocationClient.getLocation();
        if (!myLocationEnabled || fix == null) return null;
        Inner_3dMap_location location = new Inner_3dMap_location(fix);
        location.setAddress(fix.getAddress());
        return location;
    }

    public void setMyLocationStyle(MyLocationStyle style) {
        myLocationStyle = style;
    }

    public MyLocationStyle getMyLocationStyle() {
        return myLocationStyle;
    }

    /** A style only changes how a renderer draws the map: nothing here follows it. */
    public void setCustomMapStyle(CustomMapStyleOptions options) {
    }

    public void setOnCameraChangeListener(OnCameraChangeListener listener) {
        cameraChangeListener = listener;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        mapClickListener = listener;
    }

    public void setOnMapLoadedListener(OnMapLoadedListener listener) {
        mapLoadedListener = listener;
    }

    public void setOnMapTouchListener(OnMapTouchListener listener) {
        mapTouchListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    public void setAMapGestureListener(AMapGestureListener listener) {
        gestureListener = listener;
    }

    public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
        infoWindowAdapter = adapter;
    }

    /** The map view was laid out: the first time it has a size, the map has loaded. */
    void laidOut() {
        if (loaded || view.getWidth() == 0 || view.getHeight() == 0) return;
        loaded = true;
        handler.post(() -> {
            if (mapLoadedListener != null) mapLoadedListener.onMapLoaded();
        });
    }

    /** A touch on the map view: the touch listener hears it, and the gestures act on the map. */
    void touched(MotionEvent event) {
        if (mapTouchListener != null) mapTouchListener.onTouch(event);
        gestures.onTouchEvent(event);
        int action = event.getActionMasked();
        if (action != MotionEvent.ACTION_UP && action != MotionEvent.ACTION_CANCEL) return;
        if (gestureListener != null) gestureListener.onUp(event.getX(), event.getY());
        if (dragged) {
            dragged = false;
            if (cameraChangeListener != null) cameraChangeListener.onCameraChangeFinish(camera);
            if (gestureListener != null) gestureListener.onMapStable();
        }
    }

    /** The view went away: pending camera ends and window moves are dropped. */
    void destroyed() {
        handler.removeCallbacksAndMessages(null);
        animationEnd = null;
        animating = null;
    }

    /** A tap opens the info window of the marker under it, or else is a tap on the map. */
    private void tapped(float x, float y) {
        Marker marker = markerAt(x, y);
        if (marker == null) {
            if (mapClickListener != null) mapClickListener.onMapClick(projection.fromScreenLocation(new Point((int) x, (int) y)));
        } else if (markerClickListener == null || !markerClickListener.onMarkerClick(marker)) {
            marker.showInfoWindow();
        }
    }

    /** The top visible marker whose icon covers the point: the highest z-index, then the newest. */
    private Marker markerAt(float x, float y) {
        Marker hit = null;
        for (Marker marker : markers) {
            BitmapDescriptor icon = marker.getIcon();
            if (!marker.isVisible() || icon == null) continue;
            Point at = projection.toScreenLocation(marker.getPosition());
            float left = at.x - marker.getAnchorU() * icon.getWidth();
            float top = at.y - marker.getAnchorV() * icon.getHeight();
            boolean covers = x >= left && x < left + icon.getWidth() && y >= top && y < top + icon.getHeight();
            if (covers && (hit == null || marker.getZIndex() >= hit.getZIndex())) hit = marker;
        }
        return hit;
    }

    private void relayoutInfoWindow() {
        if (infoWindow != null) onMain(view::requestLayout);
    }

    /** Views are touched on the main thread only; the code moves markers from other threads too. */
    private void onMain(Runnable action) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            action.run();
        } else {
            handler.post(action);
        }
    }

    /** The info window's view: the adapter's window, else its contents, else the marker's title. */
    private View infoWindowView(Marker marker) {
        View window = null;
        if (infoWindowAdapter != null) {
            window = infoWindowAdapter.getInfoWindow(marker);
            if (window == null) window = infoWindowAdapter.getInfoContents(marker);
        }
        if (window == null && marker.getTitle() != null) {
            TextView title = new TextView(view.getContext());
            title.setText(marker.getTitle());
            title.setBackgroundColor(0xFFFFFFFF);
            window = title;
        }
        return window;
    }

    private final class MarkerHost implements Marker.Host {
        @Override
        public void moved(Marker marker) {
            if (marker == infoWindowMarker) relayoutInfoWindow();
        }

        @Override
        public void showInfoWindow(Marker marker) {
            onMain(() -> {
                View window = infoWindowView(marker);
                if (window != infoWindow) {
                    if (infoWindow != null) view.removeView(infoWindow);
                    if (window != null && window.getParent() != null) ((ViewGroup) window.getParent()).removeView(window);
                    if (window != null) view.addView(window, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                    infoWindow = window;
                }
                infoWindowMarker = window == null ? null : marker;
            });
        }

        @Override
        public void hideInfoWindow(Marker marker) {
            onMain(() -> {
                if (marker != infoWindowMarker) return;
                view.removeView(infoWindow);
                infoWindow = null;
                infoWindowMarker = null;
            });
        }

        @Override
        public boolean isInfoWindowShown(Marker marker) {
            return marker == infoWindowMarker;
        }

        @Override
        public void remove(Marker marker) {
            markers.remove(marker);
            hideInfoWindow(marker);
        }
    }

    /** What a finger does on a map: taps, double taps that zoom in, drags that move the camera. */
    private final class Gestures extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onDown(MotionEvent e) {
            if (gestureListener != null) gestureListener.onDown(e.getX(), e.getY());
            return true;
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            if (gestureListener != null) gestureListener.onSingleTap(e.getX(), e.getY());
            tapped(e.getX(), e.getY());
            return true;
        }

        /** Zooms in one level, keeping the tapped point under the finger unless set to zoom on the centre. */
        @Override
        public boolean onDoubleTap(MotionEvent e) {
            if (gestureListener != null) gestureListener.onDoubleTap(e.getX(), e.getY());
            if (!uiSettings.isZoomGesturesEnabled()) return true;
            Point tap = new Point((int) e.getX(), (int) e.getY());
            LatLng tapped = projection.fromScreenLocation(tap);
            changeCamera(new CameraUpdate((current, width, height) -> {
                float zoom = clampZoom(current.zoom + 1);
                if (uiSettings.zoomInByScreenCenter) return new CameraPosition(current.target, zoom, current.tilt, current.bearing);
                double perDegree = Projection.pixelsPerDegree(zoom);
                double stretch = Projection.stretch(current.target.latitude);
                LatLng target = new LatLng(tapped.latitude + (tap.y - height / 2.0) * stretch / perDegree,
                        tapped.longitude - (tap.x - width / 2.0) / perDegree);
                return new CameraPosition(target, zoom, current.tilt, current.bearing);
            }), ANIMATION_MS, null);
            return true;
        }

        /** The map follows the finger. */
        @Override
        public boolean onScroll(MotionEvent down, MotionEvent e, float distanceX, float distanceY) {
            if (gestureListener != null) gestureListener.onScroll(distanceX, distanceY);
            if (!uiSettings.isScrollGesturesEnabled()) return true;
            stopAnimation();
            Point centre = new Point(Math.round(view.getWidth() / 2f + distanceX), Math.round(view.getHeight() / 2f + distanceY));
            setCamera(new CameraPosition(projection.fromScreenLocation(centre), camera.zoom, camera.tilt, camera.bearing));
            dragged = true;
            return true;
        }

        @Override
        public boolean onFling(MotionEvent down, MotionEvent e, float velocityX, float velocityY) {
            if (gestureListener != null) gestureListener.onFling(velocityX, velocityY);
            return true;
        }

        @Override
        public void onLongPress(MotionEvent e) {
            if (gestureListener != null) gestureListener.onLongPress(e.getX(), e.getY());
        }
    }
}
