/*
 * A Glide transformation that center-crops to the target size and then rounds the corners.
 * Equality, hashCode and the disk-cache key all derive from dp, so each radius is cached
 * separately.
 */
package com.dorrenor.widget.glide

import android.content.res.Resources
import android.graphics.Bitmap
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import com.bumptech.glide.load.resource.bitmap.TransformationUtils
import java.security.MessageDigest

/** Center-crops the image and rounds its corners with a radius of [dp] (system density). */
class CornerRadiusTransformation(private val dp: Float) : BitmapTransformation() {

    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap {
        val cropped = TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight)
        // Uses the system density, not the context's: 8dp at density 3.0 gives a radius of 24 px,
        // truncated toward zero.
        val radius = (dp * Resources.getSystem().displayMetrics.density).toInt()
        return TransformationUtils.roundedCorners(pool, cropped, radius)
    }

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        messageDigest.update("$ID$dp".toByteArray(CHARSET))
    }

    override fun equals(other: Any?) = other is CornerRadiusTransformation && other.dp == dp

    override fun hashCode() = ID.hashCode() * 31 + dp.hashCode()

    private companion object {
        const val ID = "com.dorrenor.widget.glide.CornerRadiusTransformation"
    }
}
