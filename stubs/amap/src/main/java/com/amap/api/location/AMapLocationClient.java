// Stand-in for the AMap location SDK's client (the SDK locates a device by GPS, Wi-Fi and cell
// towers with AMap's servers): hands its listeners the location that a run or test sets for the
// device with setLocation, once or every interval as the option says; with no location permission
// granted, or no location set, an error location as the SDK reports it. A location set without an
// address gets the one of the nearest place in the search stand-in's place list (Places), as the
// SDK asks AMap's servers for it.
package com.amap.api.location;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.Places;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class AMapLocationClient {
    private static final List<AMapLocationClient> STARTED = new CopyOnWriteArrayList<>();
    private static volatile AMapLocation device;
    private static volatile AMapLocation lastKnown;

    private final Context context;
    private final Handler handler;
    private final List<AMapLocationListener> listeners = new CopyOnWriteArrayList<>();
    private final Runnable locate = this::locate;
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private volatile boolean started;

    /** Locations arrive on the creating thread's looper, or the main looper if it has none. */
    public AMapLocationClient(Context context) throws Exception {
        this.context = context.getApplicationContext();
        Looper looper = Looper.myLooper();
        handler = new Handler(looper != null ? looper : Looper.getMainLooper());
    }

    /** Where the device now is (null: nowhere known); started clients hand it on at once. */
    public static void setLocation(AMapLocation location) {
        device = location;
        for (AMapLocationClient client : STARTED) client.restart();
    }

    /** The location set for the device, or null. */
    public static AMapLocation getLocation() {
        return device;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
        if (started) restart();
    }

    public void setLocationListener(AMapLocationListener listener) {
        if (!listeners.contains(listener)) listeners.add(listener);
    }

    public void unRegisterLocationListener(AMapLocationListener listener) {
        listeners.remove(listener);
    }

    public void startLocation() {
        started = true;
        if (!STARTED.contains(this)) STARTED.add(this);
        restart();
    }

    public void stopLocation() {
        started = false;
        STARTED.remove(this);
        handler.removeCallbacks(locate);
    }

    public boolean isStarted() {
        return started;
    }

    /** The last location any client found, or null. */
    public AMapLocation getLastKnownLocation() {
        return lastKnown;
    }

    public void onDestroy() {
        stopLocation();
        listeners.clear();
    }

    private void restart() {
        handler.removeCallbacks(locate);
        handler.post(locate);
    }

    private void locate() {
        if (!started) return;
        AMapLocation location = current();
        if (location.getErrorCode() == AMapLocation.LOCATION_SUCCESS) lastKnown = location;
        for (AMapLocationListener listener : listeners) listener.onLocationChanged(location);
        if (option.isOnceLocation()) {
            stopLocation();
        } else {
            handler.postDelayed(locate, option.getInterval());
        }
    }

    private AMapLocation current() {
        if (!granted(Manifest.permission.ACCESS_FINE_LOCATION) && !granted(Manifest.permission.ACCESS_COARSE_LOCATION)) {
            return failure(AMapLocation.ERROR_CODE_FAILURE_LOCATION_PERMISSION, "缺少定位权限");
        }
        AMapLocation fix = device;
        if (fix == null) return failure(AMapLocation.ERROR_CODE_FAILURE_NOWIFIANDAP, "定位失败，没有可用的GPS、WiFi或基站信号");
        AMapLocation location = new AMapLocation(fix);
        location.setTime(System.currentTimeMillis());
        if (!option.isNeedAddress()) {
            location.setAddress(null);
            location.setCity(null);
            location.setCityCode(null);
            location.setDistrict(null);
            location.setAdCode(null);
        } else if (fix.getAddress() == null) {
            Places.Place place = Places.nearest(new LatLonPoint(fix.getLatitude(), fix.getLongitude()));
            if (place != null) {
                location.setAddress(place.fullAddress());
                location.setCity(place.city);
                location.setCityCode(place.cityCode);
                location.setDistrict(place.district);
                location.setAdCode(place.adCode);
            }
        }
        return location;
    }

    private boolean granted(String permission) {
        return context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    private static AMapLocation failure(int code, String info) {
        AMapLocation location = new AMapLocation("lbs");
        location.setErrorCode(code);
        location.setErrorInfo(info);
        return location;
    }
}
