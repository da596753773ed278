/*
 * Lets a FrameLayout be dragged vertically between two translations, 0 and contentHeight, and
 * snaps to one of them with an overshoot animation on release. onInterceptTouchEvent takes a
 * clearly vertical drag once the first child cannot scroll further that way, and stops ancestors
 * from intercepting meanwhile. onTouchEvent then follows the finger and chooses the target. atRest
 * records the last target, and animating blocks drag handling until the animation's duration has
 * passed.
 */
package com.dorrenor.widget.viewgroup

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewConfiguration
import android.view.ViewParent
import android.view.animation.Interpolator
import android.view.animation.OvershootInterpolator
import android.widget.FrameLayout
import kotlin.math.abs

class ReBoundFrameLayout @JvmOverloads constructor(
        mContext: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : FrameLayout(mContext, attrs, defStyle) {

    /**
     * Translation of the open position. A non-null value also sets crucialHeight to a quarter of
     * it, so 400 gives 100; null leaves crucialHeight unchanged.
     */
    var contentHeight: Float? = null
        set(height) {
            field = height
            if (height != null) {
                crucialHeight = height / 4
            }
        }

    private var maxPullDistance = Int.MAX_VALUE

    /**
     * Finger travel is divided by this, so a 150 px drag moves the view 100 px.
     */
    private var dragFactor:Float = 1.5F

    private var downX:Int=0

    private var downY:Int=0

    private var bounceBack:Boolean=false

    private var duration=300L

    /**
     * drag distance that decides on release whether the view moves to the other position
     * (0 or [contentHeight]) or goes back to where it was.
     */
    var crucialHeight: Float? = null

    private var interpolator: Interpolator = OvershootInterpolator()

    /**
     * True when the last target was 0; it is set as soon as an animation starts, not when it ends.
     */
    private var atRest = true

    private var animating=false

    var mOnBounceDistanceChangeListener:BounceListener?=null

    private var parentDisallowed=false

    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop


    private fun animateTranslationTo(targetTranslation: Float) {
        animate()!!
            .translationY(targetTranslation)
            .setDuration(duration)
            .setInterpolator(interpolator)

        atRest = targetTranslation == 0f
        animating = true
        // MOVE and release handling in onTouchEvent are skipped until this delayed reset runs.
        postDelayed({ animating = false }, duration)
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        when (ev.actionMasked){
            MotionEvent.ACTION_DOWN->{
                clearAnimation()
                downX=ev.x.toInt()
                downY=ev.y.toInt()
            }

            MotionEvent.ACTION_MOVE->{
                val moveX=(ev.x-downX).toInt()
                val moveY=(ev.y-downY).toInt()
                if (abs(moveY)>touchSlop&&abs(moveY)>abs(moveX)){
                    //竖直滑动比较显著
                    var parent:ViewParent?=parent
                    // Asks every ancestor not to intercept, so the gesture is not taken by a
                    // scrolling parent.
                    while (parent!=null){
                        parent.requestDisallowInterceptTouchEvent(true)
                        parent=parent.parent
                        parentDisallowed=true
                    }
                    // Takes the gesture when the first child cannot scroll further up during a
                    // downward drag; with no first child the null result is also not true. The
                    // next check does the same for upward drags.
                    if (getChildAt(0)?.canScrollVertically(-1)!=true&&moveY>0){
                        return true
                    }

                    if (getChildAt(0)?.canScrollVertically(1)!=true&&moveY<0){
                        return true
                    }
                }
            }

            MotionEvent.ACTION_CANCEL,MotionEvent.ACTION_UP->{
                if (parentDisallowed){
                    var parent:ViewParent?=parent
                    while (parent!=null){
                        parent.requestDisallowInterceptTouchEvent(false)
                        parent=parent.parent
                    }
                }
                parentDisallowed=false
                downX=0
                downY=0
            }
        }
        return super.onInterceptTouchEvent(ev)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        when(event.actionMasked){
            // Claiming DOWN keeps the rest of the gesture coming here when no child consumes it.
            MotionEvent.ACTION_DOWN->{
                return true
            }

            MotionEvent.ACTION_MOVE-> {
                if (animating) return true
                val offset =
                    ((event.y - downY) / dragFactor).toInt()
                // At rest, only downward offsets move the view; when open, the offset is added to
                // contentHeight, so 400 and -60 give translationY 340.
                if (!atRest || offset >= 0) {
                    // An upward drag more than 100 px past contentHeight closes the view with an
                    // animation.
                    if (!atRest && offset < -(contentHeight!! + 100)) {
                        animateTranslationTo(0f)
                    } else {
                        translationY = (if (atRest) 0f else contentHeight)!! + offset
                    }
                }
                // Only positive offsets are reported, so the direction passed here is always
                // DIRECTION.down.
                mOnBounceDistanceChangeListener?.apply {
                    if (offset > 0) this.onBounceDistanceChanged(
                        offset,
                        if (offset > 0) BounceListener.DIRECTION.down else BounceListener.DIRECTION.up
                    )
                }

                return true
            }

            MotionEvent.ACTION_CANCEL,MotionEvent.ACTION_UP->{
                if (animating) {
                    return super.onTouchEvent(event)
                }
                val releaseHeight = ((event.y - downY) / dragFactor).toInt()
                if (releaseHeight!=0){
                    // The target starts at 0, so any case not chosen below closes the view,
                    // including a null contentHeight.
                    var targetTranslation = 0f
                    if (releaseHeight<=maxPullDistance||bounceBack){
                        if (contentHeight != null) {
                            // From rest, the view opens only past crucialHeight. With
                            // contentHeight 400 (crucialHeight 100), a 180 px drag gives 120 and
                            // opens; a 120 px drag gives 80 and closes. crucialHeight!! relies on
                            // the contentHeight setter having filled it.
                            if (atRest) {
                                if (releaseHeight > crucialHeight!!.toInt()) {
                                    targetTranslation = contentHeight!!
                                }
                            } else {
                                // When open, a downward release stays open, and an upward one
                                // closes only if it exceeds crucialHeight.
                                if (releaseHeight < 0) {
                                    if (abs(releaseHeight) <= crucialHeight!!.toInt()) {
                                        targetTranslation = contentHeight!!
                                    }
                                } else {
                                    targetTranslation = contentHeight!!
                                }
                            }
                        }
                        animateTranslationTo(targetTranslation)
                    }
                    // As during the drag, only downward releases reach the listener.
                    mOnBounceDistanceChangeListener?.apply {
                        if (releaseHeight > 0) this.onBounceReleased(
                            abs(releaseHeight),
                            if (releaseHeight > 0) BounceListener.DIRECTION.down else BounceListener.DIRECTION.up
                        )
                    }
                }

            }
        }


        return super.onTouchEvent(event)
    }

    interface BounceListener{
        fun onBounceDistanceChanged(distance:Int,direction:Int)

        fun onBounceReleased(distance: Int,direction: Int)

        /**
         * Callers receive DIRECTION.up or DIRECTION.down; the other constants are private.
         */
        companion object DIRECTION{
            private const val TOP_EDGE=0b0000000000000000000000000000001

            private const val BOTTOM_EDGE=0b0000000000000000000000000000010

            private const val UP=0b0000000000000000000000000000011

            private const val DOWN=0b0000000000000000000000000000100

            val up:Int
                get() { return UP }

            val down:Int
                get() { return DOWN }
        }
    }
}
