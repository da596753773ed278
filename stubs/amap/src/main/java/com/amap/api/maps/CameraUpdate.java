// Stand-in for the AMap map SDK's camera change (the SDK renders with native code that runs only on
// a device): works out the camera it leads to on a map view of a given size.
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;

public final class CameraUpdate {
    interface Move {
        CameraPosition apply(CameraPosition current, int width, int height);
    }

    final Move move;

    CameraUpdate(Move move) {
        this.move = move;
    }
}
