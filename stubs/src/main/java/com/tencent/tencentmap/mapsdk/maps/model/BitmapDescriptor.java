// Stand-in for the Tencent map SDK's overlay icon (the SDK is not served and needs a device):
// keeps where the icon comes from, so a test can tell icons apart.
package com.tencent.tencentmap.mapsdk.maps.model;

import android.graphics.Bitmap;

public class BitmapDescriptor {
    private final Bitmap bitmap;
    private final int resourceId;
    private final String assetPath;

    BitmapDescriptor(Bitmap bitmap, int resourceId, String assetPath) {
        this.bitmap = bitmap;
        this.resourceId = resourceId;
        this.assetPath = assetPath;
    }

    /** The picture for icons made from a bitmap or a view, else null. */
    public Bitmap getBitmap() {
        return bitmap;
    }

    /** The drawable id for icons made from a resource, else 0. */
    public int getResourceId() {
        return resourceId;
    }

    /** The asset path for icons made from an asset, else null. */
    public String getAssetPath() {
        return assetPath;
    }
}
