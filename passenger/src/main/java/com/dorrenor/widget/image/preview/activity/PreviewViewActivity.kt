/*
 * A full-screen image preview whose content is supplied by the caller as a lambda instead of
 * through the Intent. start() stores that lambda statically and launches the activity. onCreate
 * runs the lambda against the preview image view, then fades the background in once layout is
 * done. Tapping the image calls finish(), which fades the background out and only finishes the
 * activity when that fade ends, with no window exit transition.
 */
package com.dorrenor.widget.image.preview.activity

import android.animation.Animator
import android.animation.ObjectAnimator
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.dorrenor.widget.image.preview.PreviewImageView
import com.bralevex.library.StatusBarUtils

class PreviewViewActivity : android.app.Activity() {

    companion object {
        /**
         * This is held statically and is not passed in the Intent. Each start() replaces it, and
         * it is cleared when the activity is destroyed while finishing.
         */
        private var imageLoader: ((PreviewImageView) -> Unit)? = null

        fun start(context: Context, load: (PreviewImageView) -> Unit) {
            imageLoader = load
            val intent = Intent(context, PreviewViewActivity::class.java)
            context.startActivity(intent)
        }
    }
    private var fadeAnimator: ObjectAnimator? = null

    override fun finish() {
        // fadeAnimator also holds the fade-in, so finish() is ignored while either fade is
        // running. Repeated taps start only one fade-out.
        if (fadeAnimator?.isRunning == true) return
        val background = findViewById<View>(com.dorrenor.widget.R.id.background)
        fadeAnimator = ObjectAnimator.ofFloat(background, "alpha", background.alpha, 0F).apply {
            duration = 200
            this.addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {}
                override fun onAnimationEnd(animation: Animator) {
                    // This calls the superclass finish directly, because calling finish() here
                    // would re-enter the override instead of closing the activity.
                    super@PreviewViewActivity.finish()
                    // Passing zero for both animations removes the default exit transition, so the
                    // fade is the only visible effect.
                    this@PreviewViewActivity.overridePendingTransition(0, 0)
                }
                override fun onAnimationCancel(animation: Animator) {}
                override fun onAnimationRepeat(animation: Animator) {}
            })
            start()
        }
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        StatusBarUtils.setLightBars(this@PreviewViewActivity, true, false)
        setContentView(com.dorrenor.widget.R.layout.activity_preview_layout)
        // The loader runs on every creation. If no lambda is stored, the image view keeps whatever
        // the layout gives it.
        imageLoader?.invoke(findViewById(com.dorrenor.widget.R.id.preview_image))
        findViewById<PreviewImageView>(com.dorrenor.widget.R.id.preview_image).run {
            setOnClickListener { finish() }
            // The fade-in is posted so it starts after the view has been laid out, and the image
            // is made fully opaque at the same moment.
            post {
                alpha = 1F
                val backdrop = this@PreviewViewActivity.findViewById<View>(com.dorrenor.widget.R.id.background)
                fadeAnimator = ObjectAnimator.ofFloat(backdrop, "alpha", 0F, 1F).apply {
                    duration = 200
                    start()
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The lambda is cleared only on a real finish, so an activity recreated after a
        // configuration change can run the loader again in its new onCreate.
        if (isFinishing) imageLoader = null
    }
}
