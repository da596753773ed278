/*
 * Runs one shared AMap location client that reports to this listener every two seconds. Each
 * successful result becomes the last one and is saved to LocationCache; then, if a callback is set
 * and updates are enabled, the city is passed on every time and the position once until re-armed.
 * Getters read the last result, giving zeros or "" before one arrives, and init must run before
 * any result or cached value exists.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.model.LatLng;
import com.fenmevan.common.MiuBaseApp;

/**
 * The phone's location through AMap's location client: the last fix, its city and address (kept in
 * LocationCache too), and the main screen's callback, which the first fix moves to until it is
 * handled or the passenger moves the map.
 */
public class LocationManager implements AMapLocationListener {

    public interface LocationCallback {
        void onLocationUpdated(double[] loc);

        void onAddressUpdated(String cityName);
    }

    private static final LocationManager INSTANCE = new LocationManager();
    private AMapLocationClient client;
    private LocationCache cache;
    private LocationCallback callback;
    private Activity boundActivity;
    /**
     * Written by onLocationChanged and read by the getters, possibly on other threads; each getter
     * copies it to a local so its null check and reads see one result.
     */
    private volatile AMapLocation last;
    /**
     * When false, results are still kept and cached, but no callback runs.
     */
    private boolean enabled = true;
    private boolean follow = true;
    private boolean handled;

    public static LocationManager getInstance() {
        return INSTANCE;
    }

    /** Starts locating (the splash's call, so the first fix is there before the main screen). */
    public synchronized void init(Context context, boolean needAddress) {
        // A new cache on every call, built on the application context.
        cache = new LocationCache(context.getApplicationContext());
        // The client is made only once, so needAddress and the interval take effect on that first
        // call; later calls just restart it.
        if (client == null) {
            try {
                client = new AMapLocationClient(context.getApplicationContext());
            } catch (Exception e) {
                e.printStackTrace();
                // On failure the client stays null and nothing starts, so the next call tries
                // again.
                return;
            }
            client.setLocationOption(new AMapLocationClientOption().setInterval(2000).setNeedAddress(needAddress));
            client.setLocationListener(this);
        }
        client.startLocation();
    }

    public void start(Context context, boolean needAddress) {
        init(context, needAddress);
    }

    public void startLocation(Activity activity) {
        start(activity, true);
    }

    public void stopLocation() {
        if (client != null) {
            client.stopLocation();
        }
    }

    /** Binds the screen that follows the location, or lets it go. */
    public void bind(Activity activity, boolean bind) {
        // Letting go clears the binding only when the same activity asks, so a late call from an
        // old screen leaves a newer one bound.
        if (bind) {
            boundActivity = activity;
        } else if (boundActivity == activity) {
            boundActivity = null;
        }
    }

    @Override
    public void onLocationChanged(AMapLocation location) {
        // A null or failed result is dropped and the previous one stays.
        if (location == null || location.getErrorCode() != AMapLocation.LOCATION_SUCCESS) {
            return;
        }
        last = location;
        // Saved before the callback checks, so the cache keeps up even with no callback or with
        // updates disabled.
        if (cache != null) {
            cache.save(location.getLatitude(), location.getLongitude(), location.getCityCode(), location.getCity(), location.getAddress());
        }
        // Read once, so a callback cleared meanwhile cannot turn null between the check and the
        // calls.
        LocationCallback cb = callback;
        if (cb == null || !enabled) {
            return;
        }
        // Example: with follow true and handled false, the first result sends its position and
        // sets handled; the next sends only its city, until setLocationHandled(false) re-arms it.
        if (follow && !handled) {
            handled = true;
            cb.onLocationUpdated(getLocation());
        }
        cb.onAddressUpdated(location.getCity());
    }

    public void setLocationCallback(LocationCallback callback) {
        this.callback = callback;
    }

    public void setLocationEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setFollowLocation(boolean follow) {
        this.follow = follow;
    }

    public void setLocationHandled(boolean handled) {
        this.handled = handled;
    }

    public boolean hasLocation() {
        return last != null;
    }

    public boolean isLocated() {
        return hasLocation();
    }

    /** {lat, lng} of the last fix, {0, 0} before one. */
    public double[] getLocation() {
        AMapLocation l = last;
        return l == null ? new double[]{0, 0} : new double[]{l.getLatitude(), l.getLongitude()};
    }

    public double[] getLatLng() {
        return getLocation();
    }

    public String getCityCode() {
        AMapLocation l = last;
        return l == null ? "" : l.getCityCode();
    }

    public String getCityId() {
        return getCityCode();
    }

    public String getCityName() {
        AMapLocation l = last;
        return l == null ? "" : l.getCity();
    }

    public String getAddress() {
        AMapLocation l = last;
        return l == null ? "" : l.getAddress();
    }

    public boolean isMock() {
        AMapLocation l = last;
        return l != null && l.isMock();
    }

    /** The city of the last fix of an earlier start; "" before any. */
    public String getCachedCityId() {
        return cache == null ? "" : cache.getCityId();
    }

    public boolean isGpsOpen() {
        // Only the GPS provider is checked; a missing system service counts as off.
        android.location.LocationManager system =
                (android.location.LocationManager) MiuBaseApp.self.getSystemService(Context.LOCATION_SERVICE);
        return system != null && system.isProviderEnabled(android.location.LocationManager.GPS_PROVIDER);
    }
}
