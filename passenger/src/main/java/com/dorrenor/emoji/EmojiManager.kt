package com.dorrenor.emoji

import android.content.Context
import android.widget.ImageView

/**
 * Entry point of the emoji library. The app hands it the image loader used to show emotion
 * images, so the library itself does not depend on an image library.
 */
object EmojiManager {

    lateinit var context: Context
        private set

    /** Loads the image at the url into the ImageView. */
    var imageLoader: ((Context, String?, ImageView) -> Unit)? = null
        private set

    fun init(context: Context, imageLoader: (Context, String?, ImageView) -> Unit) {
        this.context = context.applicationContext
        this.imageLoader = imageLoader
    }
}
