/*
 * Builds one 400 ms decelerating animator that slides a view up from one measured height below to
 * its resting position.
 */
package com.bralevex.library

import android.animation.Animator
import android.animation.ObjectAnimator
import android.view.View
import android.view.animation.DecelerateInterpolator

class SlideUpAnimator : ViewAnimatorFactory {
    override fun createAnimators(view: View): Array<Animator> {
        // Uses measuredHeight, so an unmeasured view (height 0) animates from 0 to 0 and does not
        // move.
        val translationY = ObjectAnimator.ofFloat(view, "translationY", view.measuredHeight.toFloat(), 0f)
        translationY.duration = 400
        translationY.interpolator = DecelerateInterpolator(1.3f)
        return arrayOf(translationY)
    }
}
