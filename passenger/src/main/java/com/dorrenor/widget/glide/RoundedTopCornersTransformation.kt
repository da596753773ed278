/*
 * A Glide bitmap transformation that centre-crops an image to the requested size and rounds only
 * its top two corners. Each instance converts its dp radius to pixels, but the drawing helper
 * reads the radius from a shared companion field. For that reason, transform writes the field and
 * draws while holding the companion's lock. The shape comes from drawing a full rounded rectangle
 * and then painting square patches over the two bottom corners with the same bitmap shader.
 */
package com.dorrenor.widget.glide

import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Shader
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import com.bumptech.glide.load.resource.bitmap.TransformationUtils
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import java.security.MessageDigest

class RoundedTopCornersTransformation(dp: Int) : BitmapTransformation() {

    // The shared radius is set from each instance's own value before each draw
    companion object {

        private var radius: Float = 0f

        fun getRadius(): Float {
            return radius
        }

        private fun drawRoundedTopCorners(pool: BitmapPool, bitmap: Bitmap?): Bitmap? {
            if (bitmap == null) return null

            val newBitmap = pool.get(bitmap.width, bitmap.height, Bitmap.Config.ARGB_8888) ?: Bitmap.createBitmap(bitmap.width, bitmap.height, Bitmap.Config.ARGB_8888)

            val canvas = Canvas(newBitmap)
            val paint = Paint()
            paint.apply {
                shader = BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
                isAntiAlias = true
            }
            canvas.drawRoundRect(RectF(0F, 0F, bitmap.width.toFloat(), bitmap.height.toFloat()), getRadius(), getRadius(), paint)

            // Square off the two bottom corners so only the top ones stay rounded
            canvas.drawRect(0.0f, canvas.height - getRadius(), getRadius(), canvas.height.toFloat(), paint)
            // Each patch is radius by radius. With radius 20 on a bitmap 100 px wide and 100 px
            // tall, the left patch spans x 0–20, y 80–100, and this one spans x 80–100, y 80–100.
            canvas.drawRect(canvas.width - getRadius(), canvas.height - getRadius(), canvas.width.toFloat(), canvas.height.toFloat(), paint)
            return newBitmap
        }
    }

    private val cornerRadius: Float = dp * Resources.getSystem().displayMetrics.density

    /**
     * Writing the field at construction means getRadius() reports the newest instance's value even
     * before any transform runs.
     */
    init { radius = cornerRadius }

    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap? {
        val bitmap = TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight)
        // Holding the companion lock stops another thread's transform from changing radius between
        // this write and the reads inside the draw helper.
        return synchronized(Companion) {
            radius = cornerRadius
            drawRoundedTopCorners(pool, bitmap)
        }
    }

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {

    }
}
