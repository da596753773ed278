// Stand-in for the Tencent location SDK's manager (the SDK is not served and needs a device's GPS
// and Tencent's servers): gives every listener the position that a run or test hands it through
// setLocation, at once and then once per request interval.
package com.tencent.map.geolocation;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.LinkedHashMap;
import java.util.Map;

public class TencentLocationManager {
    private static final TencentLocationManager INSTANCE = new TencentLocationManager();
    private static volatile TencentLocation fix;

    private final Map<TencentLocationListener, Updates> updates = new LinkedHashMap<>();
    private int coordinateType;

    /** Sends one listener the current fix on its looper, now and every interval. */
    private static class Updates implements Runnable {
        final TencentLocationListener listener;
        final Handler handler;
        final long interval;

        Updates(TencentLocationListener listener, Looper looper, long interval) {
            this.listener = listener;
            this.handler = new Handler(looper);
            this.interval = interval;
        }

        @Override
        public void run() {
            TencentLocation location = fix;
            if (location != null) listener.onLocationChanged(location, TencentLocation.ERROR_OK, "OK");
            handler.postDelayed(this, interval);
        }

        void restart() {
            handler.removeCallbacks(this);
            handler.post(this);
        }
    }

    public static TencentLocationManager getInstance(Context context) {
        return INSTANCE;
    }

    /** Where the device now is; listeners hear it at once. */
    public static void setLocation(TencentLocation location) {
        fix = location;
        synchronized (INSTANCE) {
            for (Updates u : INSTANCE.updates.values()) u.restart();
        }
    }

    public int getCoordinateType() {
        return coordinateType;
    }

    public void setCoordinateType(int coordinateType) {
        this.coordinateType = coordinateType;
    }

    /** Returns 0: registered. Fixes arrive on looper, or the main looper if it is null. */
    public synchronized int requestLocationUpdates(TencentLocationRequest request,
                                                   TencentLocationListener listener, Looper looper) {
        removeUpdates(listener);
        Updates u = new Updates(listener, looper != null ? looper : Looper.getMainLooper(), request.getInterval());
        updates.put(listener, u);
        u.restart();
        return 0;
    }

    public synchronized void removeUpdates(TencentLocationListener listener) {
        Updates u = updates.remove(listener);
        if (u != null) u.handler.removeCallbacks(u);
    }
}
