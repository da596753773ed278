// Stand-in for the Tencent map SDK's map (the SDK is not served and needs a device): keeps the
// camera and the overlays the code adds, so a test can read them back.
package com.tencent.tencentmap.mapsdk.maps;

import android.location.Location;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.tencent.tencentmap.mapsdk.maps.model.CameraPosition;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import com.tencent.tencentmap.mapsdk.maps.model.Marker;
import com.tencent.tencentmap.mapsdk.maps.model.MarkerOptions;
import com.tencent.tencentmap.mapsdk.maps.model.MyLocationStyle;
import com.tencent.tencentmap.mapsdk.maps.model.Polygon;
import com.tencent.tencentmap.mapsdk.maps.model.PolygonOptions;
import com.tencent.tencentmap.mapsdk.maps.model.Polyline;
import com.tencent.tencentmap.mapsdk.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

public class TencentMap {
    /** Told when a camera animation ends, or that a newer one replaced it. */
    public interface CancelableCallback {
        void onFinish();

        void onCancel();
    }

    /** Told when the camera starts moving and where it came to rest. */
    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition position);

        void onCameraChangeFinished(CameraPosition position);
    }

    private final View view;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final UiSettings uiSettings = new UiSettings();
    private final List<Marker> markers = new ArrayList<>();
    private final List<Polyline> polylines = new ArrayList<>();
    private final List<Polygon> polygons = new ArrayList<>();
    private int nextId;
    /** Opens over central Beijing until the code moves the camera. */
    private CameraPosition camera = new CameraPosition(new LatLng(39.908, 116.397), 10f);
    private CancelableCallback animating;
    private Runnable animationEnd;
    private OnCameraChangeListener cameraChangeListener;
    private LocationSource locationSource;
    private boolean myLocationEnabled;
    private MyLocationStyle myLocationStyle;
    private Location myLocation;

    /** view is where the map is drawn; its size decides the zoom that fits a box. */
    TencentMap(View view) {
        this.view = view;
    }

    public CameraPosition getCameraPosition() {
        return camera;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void animateCamera(CameraUpdate update) {
        animateCamera(update, null);
    }

    /**
     * The camera takes its new place at once and the camera listener hears onCameraChange; then,
     * on the main thread, the callback hears onFinish and the listener onCameraChangeFinished,
     * unless another animation starts first, when the callback hears onCancel.
     */
    public void animateCamera(CameraUpdate update, CancelableCallback callback) {
        if (animationEnd != null) {
            handler.removeCallbacks(animationEnd);
            animationEnd = null;
            CancelableCallback cancelled = animating;
            animating = null;
            if (cancelled != null) cancelled.onCancel();
        }
        if (update != null) {
            camera = update.apply(camera, view.getWidth(), view.getHeight());
        }
        if (cameraChangeListener != null) cameraChangeListener.onCameraChange(camera);
        animating = callback;
        animationEnd = () -> {
            animationEnd = null;
            animating = null;
            if (callback != null) callback.onFinish();
            if (cameraChangeListener != null) cameraChangeListener.onCameraChangeFinished(camera);
        };
        handler.post(animationEnd);
    }

    public void setOnCameraChangeListener(OnCameraChangeListener listener) {
        cameraChangeListener = listener;
    }

    /** The source feeds the my-location dot while my-location is enabled. */
    public void setLocationSource(LocationSource source) {
        if (myLocationEnabled && locationSource != null) locationSource.deactivate();
        locationSource = source;
        if (myLocationEnabled && source != null) source.activate(location -> myLocation = location);
    }

    public void setMyLocationEnabled(boolean enabled) {
        if (enabled == myLocationEnabled) return;
        myLocationEnabled = enabled;
        if (locationSource == null) return;
        if (enabled) {
            locationSource.activate(location -> myLocation = location);
        } else {
            locationSource.deactivate();
        }
    }

    public boolean isMyLocationEnabled() {
        return myLocationEnabled;
    }

    public void setMyLocationStyle(MyLocationStyle style) {
        myLocationStyle = style;
    }

    public MyLocationStyle getMyLocationStyle() {
        return myLocationStyle;
    }

    /** Where the my-location dot is: the source's latest position, or null. */
    public Location getMyLocation() {
        return myLocation;
    }

    public Marker addMarker(MarkerOptions options) {
        return new Marker("marker_" + nextId++, options, markers);
    }

    public Polyline addPolyline(PolylineOptions options) {
        return new Polyline("polyline_" + nextId++, options, polylines);
    }

    public Polygon addPolygon(PolygonOptions options) {
        return new Polygon(options, polygons);
    }

    /** The markers on the map now, oldest first. */
    public List<Marker> getMarkers() {
        return new ArrayList<>(markers);
    }

    public List<Polyline> getPolylines() {
        return new ArrayList<>(polylines);
    }

    public List<Polygon> getPolygons() {
        return new ArrayList<>(polygons);
    }
}
