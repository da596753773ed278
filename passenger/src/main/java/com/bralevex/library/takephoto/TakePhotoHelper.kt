package com.bralevex.library.takephoto

import android.app.Activity
import android.content.Intent
import android.net.Uri

/**
 * Gets a picture from the camera or the gallery, optionally cropped, and hands its Uri over:
 *
 *     TakePhotoHelper.getInstance().takePhoto(activity) { result ->
 *         result.onTakePhoto { uri -> ... }
 *     }
 *
 * The work is done by [TakePhotoActivity]; onTakePhoto is not called when the user cancels. One
 * request is open at a time; a new one replaces it.
 */
class TakePhotoHelper private constructor() {

    class Result {
        internal var photo: ((Uri) -> Unit)? = null

        fun onTakePhoto(block: (Uri) -> Unit) {
            photo = block
        }
    }

    private var pending: Result? = null

    fun takePhoto(activity: Activity, block: (Result) -> Unit) {
        start(activity, block, TakePhotoActivity.newIntent(activity, fromGallery = false))
    }

    /** Takes a picture and crops its centre to [width] x [height] pixels. */
    fun takePhotoWithCrop(activity: Activity, width: Int, height: Int, block: (Result) -> Unit) {
        start(activity, block, TakePhotoActivity.newIntent(activity, fromGallery = false, cropWidth = width, cropHeight = height))
    }

    fun openFrontCamera(activity: Activity, block: (Result) -> Unit) {
        start(activity, block, TakePhotoActivity.newIntent(activity, fromGallery = false, frontCamera = true))
    }

    /**
     * Takes a picture of an identity document for OCR; [type] names the document side, which the
     * recognition step, not the camera, needs.
     */
    @Suppress("UNUSED_PARAMETER")
    fun openOcrCamera(activity: Activity, type: Int, block: (Result) -> Unit) {
        start(activity, block, TakePhotoActivity.newIntent(activity, fromGallery = false))
    }

    fun pickPictureFromGallery(activity: Activity, block: (Result) -> Unit) {
        start(activity, block, TakePhotoActivity.newIntent(activity, fromGallery = true))
    }

    /** Lets the user pick a picture and crops its centre to [width] x [height] pixels. */
    fun pickPictureFromGalleryWithCrop(activity: Activity, width: Int, height: Int, block: (Result) -> Unit) {
        start(activity, block, TakePhotoActivity.newIntent(activity, fromGallery = true, cropWidth = width, cropHeight = height))
    }

    private fun start(activity: Activity, block: (Result) -> Unit, intent: Intent) {
        pending = Result().also(block)
        activity.startActivity(intent)
    }

    /** Called by [TakePhotoActivity] with the picture, or null when there is none. */
    internal fun onPhotoResult(uri: Uri?) {
        val result = pending ?: return
        pending = null
        if (uri != null) result.photo?.invoke(uri)
    }

    companion object {
        private val shared by lazy { TakePhotoHelper() }

        @JvmStatic
        fun getInstance(): TakePhotoHelper = shared
    }
}
