package unnamed;

import android.view.MotionEvent;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;

/** What the map widget reports to its holder: camera moves, taps, touches and its markers' clicks. */
public interface MapEventListener {
    void onMapMove(LatLng center, float zoom);

    void onMapMoveFinish(LatLng center, float zoom);

    void onMapClick(LatLng latLng);

    void onMapLoaded();

    boolean onMarkerClick(Marker marker);

    void onTouch(MotionEvent event);

    void onDoubleClick(LatLng latLng, int zoomLevel);
}
