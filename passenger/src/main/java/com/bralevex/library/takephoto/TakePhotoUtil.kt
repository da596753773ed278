package com.bralevex.library.takephoto

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri

object TakePhotoUtil {

    /** Decodes the picture at [uri]; null when it cannot be opened or is not an image. */
    @JvmStatic
    fun uri2Bitmap(context: Context, uri: Uri): Bitmap? =
        context.contentResolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it) }
}
