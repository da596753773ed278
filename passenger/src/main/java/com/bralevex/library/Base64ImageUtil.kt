package com.bralevex.library

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.Base64
import java.io.ByteArrayOutputStream

/**
 * Pictures as base64 text for web pages, and back.
 */
object Base64ImageUtil {

    /** [bitmap] as JPEG, base64-encoded on one line (no `data:` prefix). */
    @JvmStatic
    @Suppress("UNUSED_PARAMETER")
    fun bitmapToBase64(context: Context, bitmap: Bitmap): String =
        ByteArrayOutputStream().use {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, it)
            Base64.encodeToString(it.toByteArray(), Base64.NO_WRAP)
        }

    /**
     * Decodes [base64], plain or as a `data:image/...;base64,` URL; null when it is not valid
     * base64 or not a picture.
     */
    @JvmStatic
    @Suppress("UNUSED_PARAMETER")
    fun base64ToBitmap(context: Context, base64: String?): Bitmap? {
        if (base64.isNullOrEmpty()) return null
        val data = base64.substringAfter("base64,")
        val bytes = try {
            Base64.decode(data, Base64.DEFAULT)
        } catch (e: IllegalArgumentException) {
            return null
        }
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
    }
}
