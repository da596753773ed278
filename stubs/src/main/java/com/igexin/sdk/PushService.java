// Stands in for Getui push's PushService (a vendor push service that can't be had here).
package com.igexin.sdk;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/** The push SDK's own service, which an app names when it starts the SDK; this stand-in keeps no connection. */
public class PushService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
