package com.torsavio.library.map.control

import android.content.Context
import android.graphics.Bitmap
import android.view.View

/**
 * Turns an image source into the marker icon type T of a map SDK.
 */
interface MarkerFactory<T> {
    fun fromBitMap(res: Bitmap): T

    fun fromResource(ctx: Context, resId: Int): T

    fun fromView(res: View): T

    /**
     * @param res 图片在 assets 目录下的路径
     */
    fun fromAsset(ctx: Context, res: String): T
}
