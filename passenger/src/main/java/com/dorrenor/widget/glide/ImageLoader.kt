/*
 * Loads an image URL into an ImageView through Glide, with one entry point per scaling mode or
 * corner shape. Each method builds fresh RequestOptions with normal priority, no crossfade and a
 * disk cache that stores only the transformed resource. It then starts a request tied to the
 * view's context. When a placeholder resource id is given, it is used for both the loading and the
 * error drawable.
 */
package com.dorrenor.widget.glide

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions

object ImageLoader {

    fun loadImageFit(imageView: ImageView, url: String?, placeholder: Int? = null) {
        val options = RequestOptions().fitCenter().priority(Priority.NORMAL).dontAnimate().diskCacheStrategy(DiskCacheStrategy.RESOURCE)
        // Because placeholder and error share one id, a failed load leaves the same drawable
        // showing as during loading.
        placeholder?.let { options.placeholder(it); options.error(it) }
        Glide.with(imageView.context).load(url).apply(options).into(imageView)
    }

    fun loadRoundedImage(imageView: ImageView, url: String?) {
        // The radius is fixed at 8 dp. This transformation also centre-crops to the target size
        // before rounding.
        val options = RequestOptions().transform(RoundedCornersTransformation(8)).priority(Priority.NORMAL).dontAnimate().diskCacheStrategy(DiskCacheStrategy.RESOURCE)
        Glide.with(imageView.context).load(url).apply(options).into(imageView)
    }

    fun loadImageCenterCrop(imageView: ImageView, url: String?, placeholder: Int? = null) {
        val options = RequestOptions().centerCrop().priority(Priority.NORMAL).dontAnimate().diskCacheStrategy(DiskCacheStrategy.RESOURCE)
        placeholder?.let { options.placeholder(it); options.error(it) }
        Glide.with(imageView.context).load(url).apply(options).into(imageView)
    }

    fun loadImage(imageView: ImageView, url: String?, placeholder: Int? = null) {
        val options = RequestOptions().priority(Priority.NORMAL).dontAnimate().diskCacheStrategy(DiskCacheStrategy.RESOURCE)
        placeholder?.let { options.placeholder(it); options.error(it) }
        Glide.with(imageView.context).load(url).apply(options).into(imageView)
    }

    /**
     * dp is passed to CornerRadiusTransformation unchanged. placeholder has no default, so callers
     * must pass it even when it is null.
     */
    fun loadImageRoundedCorners(imageView: ImageView, url: String?, dp: Float, placeholder: Int?) {
        val options = RequestOptions().transform(CornerRadiusTransformation(dp)).priority(Priority.NORMAL).dontAnimate().diskCacheStrategy(DiskCacheStrategy.RESOURCE)
        placeholder?.let { options.placeholder(it); options.error(it) }
        Glide.with(imageView.context).load(url).apply(options).into(imageView)
    }
}
