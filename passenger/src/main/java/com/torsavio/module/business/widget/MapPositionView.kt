/*
 * Animates a map marker whose card shows trip text, with a bottom view and a top view. show()
 * stops any running hide, bounces the whole view up and back, then reveals the bottom view and
 * grows and fades the card in. hide() detaches the bounce's end step, hides the bottom view and
 * shrinks and fades the card out, setting it GONE at the end. Both methods reset the card's alpha
 * and scale before they animate.
 */
package com.torsavio.module.business.widget

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.FrameLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import com.torsavio.module.business.R

class MapPositionView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    companion object

    private val cardView: CardView
    private val tripTextView: TextView
    private val bottomView: View
    private val topView: View
    /**
     * Kept so hide() can remove its end listener; otherwise a bounce still running at hide() would
     * show the card again when it ends.
     */
    private var bounceAnimator: ObjectAnimator? = null
    /**
     * Kept so show() can stop a hide in progress; otherwise its end listener would set the card
     * GONE after show() has made it visible.
     */
    private var hideAnimator: AnimatorSet? = null

    var tripText: String?
        get() = tripTextView.text.toString()
        set(value) {
            tripTextView.text = value
        }


    init {
        inflate(context, R.layout.custom_location_layout, this)
        bottomView = findViewById(R.id.location_bottom_view)
        topView = findViewById(R.id.location_top_view)
        cardView = findViewById(R.id.card_view)
        tripTextView = findViewById(R.id.location_trip_tv)
    }

    fun setOnTripClickListener(l: OnClickListener) {
        cardView.setOnClickListener(l)
    }

    fun show() {
        // Listeners are removed first because cancel() still calls onAnimationEnd, which would run
        // the GONE step.
        hideAnimator?.removeAllListeners()
        hideAnimator?.cancel()
        hideAnimator = null
        // The card starts at the values its entrance animators start from, so it stays invisible
        // during the 600 ms bounce.
        cardView.alpha = 0f
        cardView.scaleX = 0.6f
        cardView.scaleY = 0.6f

        cardView.visibility = View.VISIBLE

        val scaleXAnimator = ObjectAnimator.ofFloat(cardView, "scaleX", 0.6f, 1f)
        val scaleYAnimator = ObjectAnimator.ofFloat(cardView, "scaleY", 0.6f, 1f)
        val fadeInAnimator = ObjectAnimator.ofFloat(cardView, "alpha", 0f, 1f)

        // Keyframes 0, -50, 0 move this whole view up 50 pixels and back, not only the card.
        val bounceAnimationUp = ObjectAnimator.ofFloat(this, "translationY", 0f, -50f, 0f)
        bounceAnimationUp.duration = 600
        bounceAnimationUp.interpolator = AccelerateDecelerateInterpolator()

        bounceAnimator = bounceAnimationUp
        bounceAnimationUp.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: android.animation.Animator) {
                bottomView.visibility = View.VISIBLE
                // The card's entrance starts only after the bounce ends, so the two play one after
                // the other.
                playAnimatorSet(scaleXAnimator, scaleYAnimator, fadeInAnimator).apply {
                    duration = 300
                    start()
                }
            }
        })
        bounceAnimator?.start()
    }

    fun hide() {
        bounceAnimator?.removeAllListeners()
        bottomView.visibility = View.GONE
        // Snapping to full size gives the exit a fixed start, even if show() was interrupted
        // partway.
        cardView.alpha = 1f
        cardView.scaleX = 1f
        cardView.scaleY = 1f

        cardView.visibility = View.VISIBLE

        val scaleXAnimator = ObjectAnimator.ofFloat(cardView, "scaleX", 1f, 0.6f)
        val scaleYAnimator = ObjectAnimator.ofFloat(cardView, "scaleY", 1f, 0.6f)
        val fadeOutAnimator = ObjectAnimator.ofFloat(cardView, "alpha", 1f, 0f)

        hideAnimator = playAnimatorSet(scaleXAnimator, scaleYAnimator, fadeOutAnimator) {
            cardView.visibility = View.GONE
        }.apply {
            duration = 300
            start()
        }
    }

    private fun playAnimatorSet(
        vararg animators: ObjectAnimator, listener: (() -> Unit)? = null
    ): AnimatorSet {
        return AnimatorSet().apply {
            playTogether(*animators)
            if (listener != null) {
                addListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        listener()
                    }
                })
            }
        }
    }

}
