/*
 * Runs one photo request for TakePhotoHelper. onCreate starts either the gallery picker or the
 * camera app, which is pointed at a new MediaStore entry. onActivityResult turns the answer into a
 * Uri, crops it into the cache directory when sizes were given, reports it to the helper and
 * finishes. photoUri is the state the two callbacks share, and it survives recreation through the
 * saved instance state. All options arrive as intent extras built by newIntent.
 */
package com.bralevex.library.takephoto

import android.app.Activity
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.media.ThumbnailUtils
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import java.io.File

/**
 * A see-through screen for [TakePhotoHelper]: it takes a picture with the camera app (or lets the
 * user pick one from the gallery), crops it when asked, hands the Uri to the helper and closes.
 */
class TakePhotoActivity : Activity() {

    /**
     * The MediaStore entry the camera writes into. It is set before the camera starts so that
     * onActivityResult can still find it after the activity is recreated.
     */
    private var photoUri: Uri? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        photoUri = savedInstanceState?.getParcelable(STATE_PHOTO_URI)
        // After a recreation, the picker or camera started by the first creation is still open and
        // its result comes back here, so starting another would open a second one.
        if (savedInstanceState != null) return
        if (intent.getBooleanExtra(EXTRA_FROM_GALLERY, false)) {
            startActivityForResult(Intent(Intent.ACTION_PICK).setType("image/*"), REQUEST_PICK)
        } else {
            // The camera app writes the picture into a new MediaStore entry.
            val uri = contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, ContentValues().apply {
                put(MediaStore.Images.Media.DISPLAY_NAME, "IMG_${System.currentTimeMillis()}.jpg")
                put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg")
            })
            photoUri = uri
            val capture = Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, uri)
            if (intent.getBooleanExtra(EXTRA_FRONT_CAMERA, false)) {
                // Only a front-camera request adds the facing extra; otherwise the choice of
                // camera is left to the camera app.
                capture.putExtra(EXTRA_CAMERA_FACING, CAMERA_FACING_FRONT)
            }
            startActivityForResult(capture, REQUEST_CAMERA)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Keeps the entry across recreation so that a late camera result still finds its picture.
        outState.putParcelable(STATE_PHOTO_URI, photoUri)
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled or failed result gives null. A gallery pick reads its Uri from data, while a
        // camera result reads the entry it was given rather than data.
        var uri = when {
            resultCode != RESULT_OK -> null
            requestCode == REQUEST_PICK -> data?.data
            requestCode == REQUEST_CAMERA -> photoUri
            else -> null
        }
        // A cancelled camera request removes the entry that onCreate inserted.
        if (uri == null && requestCode == REQUEST_CAMERA) {
            photoUri?.let { contentResolver.delete(it, null, null) }
        }
        val width = intent.getIntExtra(EXTRA_CROP_WIDTH, 0)
        val height = intent.getIntExtra(EXTRA_CROP_HEIGHT, 0)
        // Cropping needs both sizes to be positive, and newIntent's default of 0 means no crop;
        // for example, 300 x 0 reports the uncropped picture.
        if (uri != null && width > 0 && height > 0) {
            uri = crop(uri, width, height)
        }
        // Called on every result, null included, so the helper's open request is always closed; a
        // null from crop also arrives here.
        TakePhotoHelper.getInstance().onPhotoResult(uri)
        finish()
    }

    /** Scales the picture to cover [width] x [height], keeps its centre and saves it as a JPEG. */
    private fun crop(source: Uri, width: Int, height: Int): Uri? {
        // A picture that cannot be decoded ends the crop with null, which the helper treats like a
        // cancel.
        val bitmap = TakePhotoUtil.uri2Bitmap(this, source) ?: return null
        // Scales the picture to cover the target size, then cuts out the centre: a 4000 x 3000
        // picture cropped to 300 x 300 is scaled to 400 x 300, and its middle 300 x 300 is kept.
        val cropped = ThumbnailUtils.extractThumbnail(bitmap, width, height)
        val file = File(cacheDir, "crop_${System.currentTimeMillis()}.jpg")
        file.outputStream().use { cropped.compress(Bitmap.CompressFormat.JPEG, 90, it) }
        return Uri.fromFile(file)
    }

    companion object {
        private const val EXTRA_FROM_GALLERY = "from_gallery"
        private const val EXTRA_FRONT_CAMERA = "front_camera"
        private const val EXTRA_CROP_WIDTH = "crop_width"
        private const val EXTRA_CROP_HEIGHT = "crop_height"
        private const val EXTRA_CAMERA_FACING = "android.intent.extras.CAMERA_FACING"
        private const val CAMERA_FACING_FRONT = 1
        private const val STATE_PHOTO_URI = "photo_uri"
        private const val REQUEST_CAMERA = 1
        private const val REQUEST_PICK = 2

        /**
         * The defaults mean no special camera facing and no crop.
         */
        internal fun newIntent(
            context: Context,
            fromGallery: Boolean,
            frontCamera: Boolean = false,
            cropWidth: Int = 0,
            cropHeight: Int = 0
        ): Intent = Intent(context, TakePhotoActivity::class.java)
            .putExtra(EXTRA_FROM_GALLERY, fromGallery)
            .putExtra(EXTRA_FRONT_CAMERA, frontCamera)
            .putExtra(EXTRA_CROP_WIDTH, cropWidth)
            .putExtra(EXTRA_CROP_HEIGHT, cropHeight)
    }
}
