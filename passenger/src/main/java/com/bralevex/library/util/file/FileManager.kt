package com.bralevex.library.util.file

import android.app.Activity
import android.content.ContentValues
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import com.bralevex.library.log.LogUtil
import com.bralevex.library.util.concurrent.GlobalExecutor
import java.io.IOException

/**
 * Saves pictures where the user finds them (the shared Pictures collection).
 */
class FileManager private constructor() {

    class SaveResult {
        internal var saved: ((Uri?) -> Unit)? = null

        /** Gets the saved picture's Uri, or null when saving failed; runs on the main thread. */
        fun onSaveToGallery(block: (Uri?) -> Unit) {
            saved = block
        }
    }

    /**
     * Writes [bitmap] as a JPEG named [fileName] (a time-stamped name when null) on a background
     * thread and reports the result.
     */
    fun saveToGallery(activity: Activity, bitmap: Bitmap, fileName: String?, block: (SaveResult) -> Unit) {
        val result = SaveResult().also(block)
        val name = fileName ?: "IMG_${System.currentTimeMillis()}.jpg"
        GlobalExecutor.getIOExecutor("FileManager").execute {
            val uri = insert(activity, bitmap, name)
            activity.runOnUiThread { result.saved?.invoke(uri) }
        }
    }

    private fun insert(activity: Activity, bitmap: Bitmap, name: String): Uri? {
        val resolver = activity.contentResolver
        val values = ContentValues().apply {
            put(MediaStore.Images.Media.DISPLAY_NAME, name)
            put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg")
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES)
            }
        }
        val uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values) ?: return null
        return try {
            val written = resolver.openOutputStream(uri)?.use {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, it)
            } ?: false
            if (written) uri else {
                resolver.delete(uri, null, null)
                null
            }
        } catch (e: IOException) {
            LogUtil.e("FileManager", e)
            resolver.delete(uri, null, null)
            null
        }
    }

    companion object {
        private val shared by lazy { FileManager() }

        @JvmStatic
        fun getInstance(): FileManager = shared
    }
}
