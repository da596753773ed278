/*
 * Draws a vertical route marker: a blue circle on top, a column of small light-gray dots, and a
 * red circle at the bottom. parseAttributes chooses radii and dot count from isBigSize, and
 * onMeasure derives a fixed size from them. onDraw moves down the column with canvas translations.
 * The size fields are nullable and force-unwrapped, so parseAttributes must run before measure or
 * draw.
 */
package com.dorrenor.widget.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet

import androidx.core.content.ContextCompat

import com.dorrenor.widget.R
import com.bralevex.library.DensityUtil as DensityUtils

class StartingEndPointView @JvmOverloads constructor(
    mContext: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : BaseSubView(mContext, attrs, defStyleAttr) {

    private var gap = DensityUtils.dp2px(mContext, 4f)
    private var dotCount: Int? = null
    private var paint: Paint? = null
    private var bigRadius: Int? = null
    private var smallRadius: Int? = null
    private var isBigSize: Boolean? = null
    private var showEllipsis: Boolean? = null

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)

        // The saved state lets the non-ellipsis branch return to the untranslated canvas.
        canvas?.save()
        paint?.color = ContextCompat.getColor(context, R.color.blue4)
        // The origin moves to the blue circle's centre.
        canvas?.translate(0f, bigRadius!!.toFloat() + paddingTop)
        canvas?.drawCircle(centerX, 0f, bigRadius!!.toFloat(), paint!!)
        // The first dot centre sits one gap below the blue circle's bottom edge.
        canvas?.translate(0f, (bigRadius!! + gap).toFloat() + smallRadius!!)
        paint?.color = ContextCompat.getColor(context, R.color.light_gray)
        for (i in 0 until dotCount!!) {
            if (i != 0) {
                // Each later dot is one small diameter plus a gap lower.
                canvas?.translate(0f, (gap + smallRadius!! * 2).toFloat())
            }
            // When showEllipsis is false, the loop still runs but draws nothing.
            if (showEllipsis == true) {
                canvas?.drawCircle(centerX, 0f, smallRadius!!.toFloat(), paint!!)
            }
        }
        paint?.color = ContextCompat.getColor(context, R.color.red2)
        if (showEllipsis == true) {
            // From the last dot centre, this leaves one gap between the dot's edge and the red
            // circle's edge.
            canvas?.translate(0f, (bigRadius!! + gap + smallRadius!!).toFloat())
            canvas?.drawCircle(centerX, 0f, bigRadius!!.toFloat(), paint!!)
        } else {
            canvas?.restore()
            // Without dots, the red circle is anchored to the bottom at mHeight - paddingBottom -
            // bigRadius.
            canvas?.drawCircle(centerX, (mHeight - paddingBottom - bigRadius!!).toFloat(), bigRadius!!.toFloat(), paint!!)
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // The width is one big-circle diameter; horizontal padding is not added.
        val width = bigRadius!! * 2

        val bigHeight = bigRadius!! * 2 * 2
        val smallHeight = dotCount!! * (smallRadius!! * 2)
        val gapHeight = (dotCount!! + 1) * gap
        // Example for the small size, if dp2px gives bigRadius 6, smallRadius 2 and gap 8: 24 + 16
        // + 40 = 80, plus vertical padding.
        val height = bigHeight + smallHeight + gapHeight + paddingTop + paddingBottom
        setMeasuredDimension(width, height)
        // onDraw uses centerX as the horizontal centre of every circle.
        centerX = width / 2f
        centerY = height / 2f
    }

    override fun parseAttributes(context: Context, set: AttributeSet?) {
        initPaint()
        val array = context.obtainStyledAttributes(set, R.styleable.StartingEndPointView)
        isBigSize = array.getBoolean(R.styleable.StartingEndPointView_isBigSize, false)
        // showEllipsis defaults to true, so dots are drawn unless the attribute disables them.
        showEllipsis = array.getBoolean(R.styleable.StartingEndPointView_showEllipsis, true)
        if (isBigSize == true) {
            bigRadius = DensityUtils.dp2px(context, 4f)
            smallRadius = DensityUtils.dp2px(context, 1f)
            dotCount = 6
        } else {
            bigRadius = DensityUtils.dp2px(context, 3f)
            smallRadius = DensityUtils.dp2px(context, 1f)
            dotCount = 4
        }
        array.recycle()
    }

    private fun initPaint() {
        paint = Paint()
        paint!!.isAntiAlias = true
        paint!!.strokeCap = Paint.Cap.ROUND
    }

}
