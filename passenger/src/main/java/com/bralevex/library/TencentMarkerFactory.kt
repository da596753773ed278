/*
 * Implements MarkerFactory for the Tencent map SDK. Each overload passes its source (a bitmap,
 * resource id, view or asset name) straight to BitmapDescriptorFactory and returns the resulting
 * BitmapDescriptor.
 */
package com.bralevex.library

import android.content.Context
import android.graphics.Bitmap
import android.view.View
import com.torsavio.library.map.control.MarkerFactory
import com.tencent.tencentmap.mapsdk.maps.model.BitmapDescriptor
import com.tencent.tencentmap.mapsdk.maps.model.BitmapDescriptorFactory

class TencentMarkerFactory : MarkerFactory<BitmapDescriptor> {
    override fun fromBitMap(res: Bitmap): BitmapDescriptor {
        return BitmapDescriptorFactory.fromBitmap(res)
    }

    /**
     * ctx is not used, because the SDK factory takes only the resource id.
     */
    override fun fromResource(ctx: Context, resId: Int): BitmapDescriptor {
        return BitmapDescriptorFactory.fromResource(resId)
    }

    override fun fromView(res: View): BitmapDescriptor {
        return BitmapDescriptorFactory.fromView(res)
    }

    /**
     * ctx is ignored here too; res is passed on as the asset name.
     */
    override fun fromAsset(ctx: Context, res: String): BitmapDescriptor {
        return BitmapDescriptorFactory.fromAsset(res)
    }
}
