// Stand-in for the Tencent map SDK's my-location feed (the SDK is not served and needs a device):
// the app hands the map its positions through the listener the map gives it.
package com.tencent.tencentmap.mapsdk.maps;

import android.location.Location;

public interface LocationSource {
    interface OnLocationChangedListener {
        void onLocationChanged(Location location);
    }

    /** The map wants positions; give them to listener until deactivate. */
    void activate(OnLocationChangedListener listener);

    void deactivate();
}
