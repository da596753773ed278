// Stand-in for the Baidu location SDK (a device, not served): hands its listeners the location that
// a run or test sets with setLocation, on the main thread, once after start() and then every scan
// span until stop(); with no location set, it reports none.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class LocationClient {
    private static volatile BDLocation current;

    private final Handler main = new Handler(Looper.getMainLooper());
    private final List<BDLocationListener> listeners = new CopyOnWriteArrayList<>();
    private LocationClientOption option = new LocationClientOption();
    private boolean started;
    private final Runnable report = new Runnable() {
        @Override
        public void run() {
            if (!started || current == null) return;
            for (BDLocationListener l : listeners) l.onReceiveLocation(current);
            if (started && option.getScanSpan() >= 1000) main.postDelayed(this, option.getScanSpan());
        }
    };

    public LocationClient(Context context) {
    }

    /** Where the device is; null when it can't be located. */
    public static void setLocation(BDLocation location) {
        current = location;
    }

    public BDLocation getLastKnownLocation() {
        return current;
    }

    public void registerLocationListener(BDLocationListener listener) {
        listeners.add(listener);
    }

    public void unRegisterLocationListener(BDLocationListener listener) {
        listeners.remove(listener);
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void start() {
        if (started) return;
        started = true;
        main.post(report);
    }

    public void stop() {
        started = false;
        main.removeCallbacks(report);
    }

    public boolean isStarted() {
        return started;
    }
}
