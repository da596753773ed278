/*
 * Draws a row of starCount stars and lets a touch pick a rating. Styled attributes read during
 * init supply the drawables, spacing, count and whether touch is enabled. onMeasure computes
 * starSize and a horizontal offsetX that centres the row within 302dp. onDraw lays empty stars in
 * every slot, then covers the first starNumber slots with starNotBad. A touch down maps x to a
 * number through calculateStarNumber and assigns starNumber, whose setter notifies the listener
 * and redraws.
 */
package com.dorrenor.widget.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View

import com.dorrenor.widget.R
import com.bralevex.library.DensityUtil as DensityUtils

import kotlin.math.min

class RatingStar @JvmOverloads constructor(
    context: Context?, attrs: AttributeSet? = null, defStyleAttr: Int = 0, defStyleRes: Int = 0
) : View(context, attrs, defStyleAttr, defStyleRes) {

    private var starEmpty: Drawable? = null
    private var starNotBad: Drawable? = null
    private var starBad: Drawable? = null
    private var starSize: Int = 0
    private var starDistance: Int = 0
    private var starCount: Int = 5
    private var offsetX: Int = 0

    private val isInitialized = true

    /**
     * Checked on every touch; when false, events go to View's default handling.
     */
    var canClick = false

    var onChangeListener: OnRatingChangeListener? = null

    /** data property start**/
    var starNumber: Int = 0
        set(value) {
            // Every assignment, even of an unchanged value, notifies the listener before
            // requesting a redraw.
            field = value
            onChangeListener?.let {
                it.onStarNumberChanged(value)
            }
            invalidate()
        }
    /** data property end**/

    init {
        parseAttributes(context, attrs)
    }

    private fun parseAttributes(context: Context?, set: AttributeSet?) {
        // Clickable views are consumed by View's default onTouchEvent, so touches stop here even
        // when canClick is false.
        isClickable = true
        val array = context!!.obtainStyledAttributes(set, R.styleable.RatingStar)
        starDistance =
            array.getDimension(R.styleable.RatingStar_starDistance, 0f).toInt()
        starCount = array.getInteger(R.styleable.RatingStar_starCount, 5)
        starEmpty = array.getDrawable(R.styleable.RatingStar_starEmpty)
        starNotBad = array.getDrawable(R.styleable.RatingStar_starNotBad)
        starBad = array.getDrawable(R.styleable.RatingStar_starBad)
        canClick = array.getBoolean(R.styleable.RatingStar_clickAble, false)
        array.recycle()
    }

    // Maps a touch x position to the number of stars selected.
    private fun calculateStarNumber(x: Int): Int {
        // The bands split at the midpoints of the gaps and are fixed at five, independent of
        // starCount. starDistance / 2 truncates before multiplying. Example: offsetX 0, starSize
        // 50, starDistance 10 gives boundaries 55, 115, 175, 235, 290, so x = 60 returns 2. Any x
        // past 290 keeps the initial 5.
        var count = 5
        if (x <= offsetX + starSize + starDistance / 2) {
            count = 1
        } else if (x > offsetX + starSize + starDistance / 2 && x <= starSize * 2 + offsetX + starDistance / 2 * 3) {
            count = 2
        } else if (x > starSize * 2 + offsetX + starDistance / 2 * 3 && x <= starSize * 3 + offsetX + starDistance / 2 * 5) {
            count = 3
        } else if (x > starSize * 3 + offsetX + starDistance / 2 * 5 && x <= starSize * 4 + offsetX + starDistance / 2 * 7) {
            count = 4
        } else if (x > starSize * 4 + offsetX + starDistance / 2 * 7 && x <= starSize * 5 + offsetX + starDistance / 2 * 8) {
            count = 5
        }
        return count
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Nothing is drawn unless all three drawables were supplied.
        if (starNotBad == null || starEmpty == null || starBad == null) {
            return
        }
        for (i in 0 until starCount) {
            // Slot i spans starSize pixels starting at i * (starDistance + starSize) + offsetX.
            // For example, i = 2, size 50, distance 10 and offset 0 gives 120 to 170.
            starEmpty!!.setBounds(
                i * (starDistance + starSize) + offsetX,
                0,
                i * (starDistance + starSize) + offsetX + starSize,
                starSize
            )
            starEmpty!!.draw(canvas)
        }
        if (starNumber > 0) {
            // Filled stars reuse the empty stars' bounds, so they cover them exactly.
            starNotBad!!.setBounds(
                0 * (starDistance + starSize) + offsetX,
                0,
                0 * (starDistance + starSize) + offsetX + starSize,
                starSize
            )
            starNotBad!!.draw(canvas)
            for (i in 1 until starNumber) {
                starNotBad!!.setBounds(
                    i * (starDistance + starSize) + offsetX,
                    0,
                    i * (starDistance + starSize) + offsetX + starSize,
                    starSize
                )
                starNotBad!!.draw(canvas)
            }
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val widthSize = MeasureSpec.getSize(widthMeasureSpec)
        val heightSize = MeasureSpec.getSize(heightMeasureSpec)
        // starsWidth caps the row. Example: width 1080px with 302dp = 906px leaves 174, so offsetX
        // is 87. With distance 10 and five stars, starSize is min(height, 866 / 5) = 173.
        val starsWidth = DensityUtils.dp2px(context, 302f)
        val left = widthSize - starsWidth
        if (left > 0) {
            // Capping by height keeps the square stars inside the view vertically.
            starSize =
                min(heightSize, (starsWidth - starDistance * (starCount - 1)) / starCount)
            offsetX = left / 2
        } else {
            // Views narrower than 302dp spread the stars across the full width with no offset.
            starSize =
                min(heightSize, (widthSize - starDistance * (starCount - 1)) / starCount)
            offsetX = 0
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (!canClick) {
            return super.onTouchEvent(event)
        }
        var x = event.x.toInt()
        // x is clamped to 0..measuredWidth before being mapped to a star.
        if (x < 0) {
            x = 0
        }
        if (x > measuredWidth) {
            x = measuredWidth
        }
        // Only ACTION_DOWN changes the rating; moves and ups are consumed without effect.
        if (event.action == MotionEvent.ACTION_DOWN) {
            val number = calculateStarNumber(x)
            if (number <= 5 && number >= 0) {
                // A result of 0 becomes 1, so a touch always selects at least one star.
                starNumber = if (number <= 0) 1 else number
            }
        }
        return true
    }

    /**
     * Called from the starNumber setter on every assignment.
     */
    interface OnRatingChangeListener {
        fun onStarNumberChanged(starNumber: Int)
    }
}
