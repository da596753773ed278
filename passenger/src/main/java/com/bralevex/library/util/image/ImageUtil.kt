package com.bralevex.library.util.image

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import java.io.ByteArrayOutputStream

object ImageUtil {

    /** The drawable (bitmap or vector/mipmap) [resId] drawn into a bitmap at its own size. */
    @JvmStatic
    fun getBitmap(context: Context, @DrawableRes resId: Int): Bitmap? {
        BitmapFactory.decodeResource(context.resources, resId)?.let { return it }
        val drawable = ContextCompat.getDrawable(context, resId) ?: return null
        val width = drawable.intrinsicWidth.coerceAtLeast(1)
        val height = drawable.intrinsicHeight.coerceAtLeast(1)
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        drawable.setBounds(0, 0, width, height)
        drawable.draw(Canvas(bitmap))
        return bitmap
    }

    /**
     * [bitmap] as JPEG bytes of at most [maxBytes]: the quality is lowered step by step, then the
     * picture is halved until it fits.
     */
    @JvmStatic
    fun getBitmapAfterCompress(bitmap: Bitmap, maxBytes: Long): ByteArray {
        var current = bitmap
        while (true) {
            var quality = 100
            while (quality > 10) {
                val bytes = compress(current, quality)
                if (bytes.size <= maxBytes) return bytes
                quality -= 10
            }
            if (current.width <= 1 || current.height <= 1) return compress(current, 10)
            current = Bitmap.createScaledBitmap(current, current.width / 2, current.height / 2, true)
        }
    }

    private fun compress(bitmap: Bitmap, quality: Int): ByteArray =
        ByteArrayOutputStream().use {
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, it)
            it.toByteArray()
        }
}
